/*
 * A NativeExecution whose program part launches Java: the java binary under the chosen or current
 * Java home, optional VM arguments, then -cp with a class path and the main class.
 * buildCommandList appends the inherited arguments after these. The execution is ready only once a
 * main class is set. reset clears these settings together with the inherited arguments and working
 * directory, so the instance can be set up again for another run.
 */
package app.exec;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Runs <javaHome>/bin/java [vm arguments] -cp <classpath> <main class> <arguments>.
 */
public class JavaExecution extends NativeExecution {

	private String javaHome;

	private String[] classpath;

	private String mainClass;

	private String[] vmArguments;

	public JavaExecution(ExecuteManager manager, String command, int timeout) {
		super(manager, command, timeout);
	}

	public void reset() {
		javaHome = null;
		classpath = null;
		mainClass = null;
		vmArguments = null;
		setArguments(null);
		setWorkingDirectory(null);
	}

	public void setJavaHome(String javaHome) {
		this.javaHome = javaHome;
	}

	public void setClasspath(String[] classpath) {
		this.classpath = classpath;
	}

	public void setMainClass(Class mainClass) {
		setMainClass(mainClass.getName());
	}

	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}

	public void setVmArguments(String[] vmArguments) {
		this.vmArguments = vmArguments;
	}

	@Override
	protected List<String> buildProgram() {
		// Any command set through setCommand is placed in front of the java binary.
		List<String> list = super.buildProgram();
		// With no Java home set, the running JVM's java.home is used.
		String home = javaHome != null ? javaHome : System.getProperty("java.home");
		list.add(new File(new File(home, "bin"), "java").getPath());
		if (vmArguments != null)
			list.addAll(Arrays.asList(vmArguments));
		list.add("-cp");
		// Entries are joined with the platform separator, e.g. {"a.jar","b.jar"} gives a.jar:b.jar
		// on Unix. Without entries, the current JVM's class path is reused.
		list.add(classpath != null ? String.join(File.pathSeparator, classpath) : System.getProperty("java.class.path"));
		list.add(mainClass);
		return list;
	}

	@Override
	public boolean isReady() {
		return mainClass != null;
	}

}
