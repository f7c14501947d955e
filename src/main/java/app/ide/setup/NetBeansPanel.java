/*
 * Specializes the path page for NetBeans by tuning the chosen installation during validation.
 * After the inherited checks pass and the detected version is 'b', 'c' or 'd', configureNetBeans
 * rewrites netbeans.conf so the -J-Xmx heap option is at least 512m, appending a full default
 * options line when none was handled, and on Unix-like systems marks launcher files executable.
 * Because this happens inside validate, each successful call to validate on a matching install
 * touches the files again, while validateSelf does not.
 */
package app.ide.setup;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import app.ide.NetBeansInstaller;
import app.ide.option.ConfigOption;
import app.ide.option.NetBeansOption;
import app.install.ProductState;
import app.jvm.Logger;
import app.jvm.SystemExec;
import app.component.FileItem;
import app.installer4.InstallManager;

/**
 * <p>This class is a UI component for configuring NetBeans</p>
 */
public class NetBeansPanel extends PathPanel {

    protected NetBeansPanel( ProductState product ) {
        super( product );
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
    }


    /**
     * validate casts the path field to NetBeansOption, so this override must keep returning that
     * type; it runs from the base constructor, before this class's constructor body.
     */
    @Override
    protected ConfigOption createOption( FileItem c2 ) {
        return new NetBeansOption( c2.getProductName(),
                c2.getInstallHandler().getDefaultPath() );
    }

    /**
     * Configuration runs only when the full validation, including the checks against other pages,
     * succeeds; it never changes the return value, and its failures are logged rather than
     * reported.
     */
    @Override
    public boolean validate( String messages[], Component components[] ) {

        NetBeansOption config = (NetBeansOption) getPathField();

        boolean ok = super.validate( messages, components );

        if( ok ) {
            String path = config.getPath();

            FileItem product = (FileItem) getProduct().getComponent();
            NetBeansInstaller installHandler = (NetBeansInstaller) product.getInstallHandler();

            char version = NetBeansInstaller.detectVersion( new File( path ) );
            if( version == 'b' || version == 'c' || version == 'd' ) {
                configureNetBeans( path );
            }
        }

        return ok;
    }

    // raises the maximum heap in netbeans.conf to at least 512m and makes the launchers executable
    private void configureNetBeans( String path ) {
        String lSep = System.getProperty( "line.separator" );

        // Inside a macOS bundle the file sits under Contents/Resources/NetBeans/etc, elsewhere
        // directly under etc.
        File file;
        if( SystemExec.isMacOsX() ) {
            file = new File(
                        new File(
                            new File(
                                new File( new File( path, "Contents" ), "Resources" ), "NetBeans"
                            ), "etc"
                        ), "netbeans.conf"
                   );
        } else {
            file = new File( new File( path, "etc" ), "netbeans.conf" );
        }

        try {
            StringBuffer buffer = new StringBuffer( 256 );

            // writeDefault stays true until an options line has been handled, so only the first
            // matching line is rewritten and an unhandled file gets the default line appended;
            // isRead records that the whole file was read and gates the rewrite.
            boolean writeDefault = true, isRead = false;

            BufferedReader in = new BufferedReader( new FileReader( file ) );
            try {
                for( String line = in.readLine(); line != null; line = in.readLine() ) {
                    if( writeDefault && line.startsWith( "netbeans_default_options=" ) ) {

                        try {
                            int offset = 0;

                            int end;
                            // A quoted value ends at the closing quote, or end is -1 if there is
                            // none; an unquoted value runs to the end of the line. A line holding
                            // only the key makes charAt throw: the inner catch logs it, keeps the
                            // line unchanged and leaves writeDefault true.
                            if( line.charAt( offset + "netbeans_default_options=".length() ) == '"' ) {
                                end = line.indexOf(
                                        '"',
                                        offset + "netbeans_default_options=".length() + 1 );
                            } else {
                                end = line.length();
                            }

                            // An unclosed quote leaves the content untouched, though the line is
                            // still trimmed and counts as handled.
                            if( end == -1 ) {
                                // un-parsable....
                            } else {
                                int startXmx = "-J-Xmx".length();
                                // The search starts after the key, and the value runs to the next
                                // space or else to end, which excludes a closing quote: for
                                // netbeans_default_options="-J-Xms32m -J-Xmx256m" the value is
                                // 256m.
                                int start = line.indexOf( "-J-Xmx", offset + "netbeans_default_options=".length() );
                                if( start > -1 ) {
                                    int valueEnd = line.indexOf( " ", start + startXmx );
                                    if( valueEnd < 0 ) {
                                        valueEnd = end;
                                    }

                                    String value = line.substring( start + startXmx, valueEnd ).toLowerCase();
                                    // Values are lowercased first, so M and m are treated alike.
                                    // 256m parses to 256, below 512, so it becomes 512m; 1024m is
                                    // kept. A number that fails to parse is logged and kept.
                                    if( value.endsWith( "m" ) ) {
                                        try {
                                            // raise values below 512m to 512m
                                            int mb = 512;
                                            if( mb > Integer.parseInt( value.substring( 0, value.length() - 1 ) ) ) {
                                                value = "512m";
                                            }
                                        } catch( Exception e ) {
                                            Logger.logWarningException( e );
                                        }
                                    } else if( value.endsWith( "k" ) ) {
                                        try {
                                            // raise values below 512m to 512m
                                            int mb = 512;
                                            if( mb > Integer.parseInt( value.substring( 0, value.length() - 1 ) ) / 1024 ) {
                                                value = "512m";
                                            }
                                        } catch( Exception e ) {
                                            Logger.logWarningException( e );
                                        }
                                    } else if( Character.isDigit( value.charAt( value.length() - 1 ) ) ) {
                                        try {
                                            // raise values below 512m to 512m
                                            int mb = 512;
                                            if( mb > Integer.parseInt( value.substring( 0, value.length() ) ) / 1024 / 1024 ) {
                                                value = "512m";
                                            }
                                        } catch( Exception e ) {
                                            Logger.logWarningException( e );
                                        }
                                    }

                                    // Splices the possibly raised value in place of the old one,
                                    // keeping everything after it, including a closing quote.
                                    line = line.substring( 0, start + startXmx ) + value + line.substring( valueEnd );
                                }
                            }

                            // Reached only if nothing above threw, so later matching lines are
                            // copied verbatim.
                            line = line.trim();
                            writeDefault = false;
                        } catch( Exception e ) {
                            Logger.logErrorException( e );
                        }
                    }

                    // Every line, changed or not, is copied with the platform line separator, so
                    // the file is rebuilt in full.
                    buffer.append( line );
                    buffer.append( lSep );
                }
                isRead = true;
            } catch( Exception e ) {
                Logger.logErrorException( e );
            }

            in.close();

            // The file is rewritten only after a complete read. A missing file makes the reader
            // constructor throw; the outer catch logs it and control moves on to the chmod step.
            if( isRead ) {

                // No options line was handled, so a complete default line with -J-Xmx512m goes at
                // the end.
                if( writeDefault ) {
                    buffer.append( "netbeans_default_options=\"-J-Xms32m -J-Xmx512m -J-XX:PermSize=32m -J-XX:MaxPermSize=160m -J-ea -J-Dapple.laf.useScreenMenuBar=true\"" );
                    buffer.append( lSep );
                }

                // The text is encoded with the platform default charset and written through the
                // install manager.
                InstallManager.getInstance().writeBytes( buffer.toString().getBytes(), file );
            }
        } catch( Exception e ) {
            Logger.logErrorException( e );
        }


        try {
            // The launcher and nbexec get the owner execute bit; the chmod processes are started
            // without waiting for them to finish.
            if( SystemExec.isUnixLike() ) {
                Runtime exec = Runtime.getRuntime();
                exec.exec( new String[] {
                    "chmod", "u+x",
                    new File( new File( path, "bin" ), "netbeans" ).getAbsolutePath()
                } );

                File platformX;
                // Picks the first existing directory among platform4 to platform7; because each
                // test assigns platformX, it refers to platform7 when none exists, and chmod then
                // runs on that path.
                if( ( platformX = new File( path, "platform4" ) ).exists() ||
                        ( platformX = new File( path, "platform5" ) ).exists() ||
                        ( platformX = new File( path, "platform6" ) ).exists() ||
                        ( platformX = new File( path, "platform7" ) ).exists() ) {
                }
                exec.exec( new String[] {
                    "chmod", "u+x",
                    new File( new File( platformX, "lib" ), "nbexec/" ).getAbsolutePath()
                } );
            }
        } catch( Exception e ) {
            Logger.logErrorException( e );
        }
    }
}
