/*
 * Plain holder for the synchronizer server and directory, both null until set.
 */
package app.update2;

public class SynchronizerSettings {

	private String server;
	private String directory;
	
	public void setServer(String server)
	{
		this.server = server;
	}
	
	public String getServer()
	{
		return this.server;
	}
	
	public void setDirectory(String directory)
	{
		this.directory = directory;
	}
	
	public String getDirectory()
	{
		return this.directory;
	}
}
