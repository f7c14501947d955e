/*
 * Names the four Info.plist keys that JaltatorProduct.updateInfoPlist rewrites. Each constant
 * carries the exact key text, which toString returns and which is compared against the text inside
 * <key> tags.
 */
package jaltator.product;

enum PlistKey
{
	CFBundleName("CFBundleName"),
	CFBundleVersion("CFBundleVersion"),
	CFBundleShortVersionString("CFBundleShortVersionString"),
	CFBundleGetInfoString("CFBundleGetInfoString");
	
/*----------------------------------------------------------------*/
	
	public static PlistKey[]	getValues()
	{
		// Returns a clone of values(), so changing the returned array does not affect the enum.
		return((PlistKey[]) PlistKey.values().clone());
	}
	public static PlistKey		fromString(String name)
	{
		// Looks up by constant name, which here equals the key text; an unknown name throws
		// IllegalArgumentException.
		return(Enum.valueOf(PlistKey.class, name));
	}
	
/*----------------------------------------------------------------*/
	
	private String	key;
	
	private PlistKey(String key)
	{
		this.key = key;
	}
	@Override
	public String toString()
	{
		return(this.key);
	}
}
