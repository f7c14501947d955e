package app.toolbar;

/**
 * Singleton that keeps track of the button factory in use
 *
 */
public class ButtonFactoryRegistry {
	/**
	 * Created when the class loads, so getInstance needs no lazy check.
	 */
	private static ButtonFactoryRegistry instance = new ButtonFactoryRegistry();
	public static ButtonFactoryRegistry getInstance() {
		return instance;
	}
    
	/**
	 * Defaults to ButtonFactory2 and setFactory ignores null, so getFactory never returns null.
	 */
	private ButtonFactory factory = new ButtonFactory2();
	private ButtonFactoryRegistry() {
	}
	
	/**
	 * Sets a factory. 
	 * @param factory null is ignored.
	 */
    public void setFactory(ButtonFactory factory) {
	    if(factory != null) {
	    	this.factory = factory;
	    }
    }

    public ButtonFactory getFactory() {
    	return factory;
    }
    
    private void reset() {
    }
}
