/*
 * Holds the server, local and serversUrl strings and the specified flag that UpdateSettingsStore
 * reads and writes. The strings start null and specified starts false.
 */
package app.update2;

public class UpdateSettings {
	
	private String server = null;
	private String local = null;
	private boolean specified = false;
	private String serversUrl;
	
	public void setServer(String server)
	{
		this.server = server;
	}
	
	public String getServer()
	{
		return this.server;
	}
	
	public void setServersUrl(String serversUrl)
	{
		this.serversUrl = serversUrl;
	}
	
	public String getServersUrl()
	{
		return this.serversUrl;
	}
	
	public void setLocal(String local)
	{
		this.local = local;
	}
	
	public String getLocal()
	{
		return this.local;
	}
	
	public void setSpecified(boolean specified)
	{
		this.specified = specified;
	}
	
	public boolean isSpecified()
	{
		return this.specified;
	}
}
