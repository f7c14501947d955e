package app.cleanup;

/**
 * Global switch that the installer mains turn on at start (TeamworkServerInstaller);
 * nothing in this code base reads it back.
 */
public class DeleteListener {
    private static boolean enabled;

    private DeleteListener(){
    }

    public static void setEnabled(boolean enabled){
        DeleteListener.enabled = enabled;
    }
}
