/*
 * Reads a child process's stream to its end on its own thread and stores every line, in order, as
 * an array. output stays null until run completes, and stays null if reading throws, so callers
 * join before calling getOutput.
 */
package app.jvm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class ReadLinkReader extends Thread
{
    private InputStream input;
    String[] output;

    public ReadLinkReader(InputStream inputStream)
    {
        super("ReadLink Execute Reader");
        this.input = inputStream;
    }

    @Override
    public void run()
    {
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            List<String> lines = new ArrayList<String>();
            
            String s = reader.readLine();
            while (s != null)
            {
                lines.add(s);
                s = reader.readLine();
            }
            output = lines.toArray(new String[lines.size()]);
        }
        catch (Exception e)
        {
            Logger.logWarningException(e);
        }
    }

    public String[] getOutput()
    {
        return output;
    }

}
