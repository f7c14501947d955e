/*
 * Describes one update by key, title, URL and version, all fixed at construction. Only the local
 * path can change afterwards, and it stays null until setLocalPath is called.
 */
package app.update2;

public class UpdateItem {
	
	private String key;
	private String title;
	private String url;
	private String version;
	private String localPath;
	
	public UpdateItem(String key, String title, String url, String version)
	{
		this.key = key;
		this.title = title;
		this.url = url;
		this.version = version;
	}
	
	public String getKey()
	{
		return this.key;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public String getVersion()
	{
		return this.version;
	}
	
	public void setLocalPath(String localPath)
	{
		this.localPath = localPath;
	}
	
	public String getLocalPath()
	{
		return this.localPath;
	}
}
