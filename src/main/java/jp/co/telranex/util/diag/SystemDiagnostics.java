/*
 * Collects facts about the JVM and host as lists of text lines and writes them to the shared
 * logger. These cover system properties with the user name masked, OS and load figures, and screen
 * and font data. displaySystemInfo logs the class loader first, then joins the properties, memory,
 * graphics and filesystem sections in that order. Thread, applet, cookie, network and memory
 * logging are handed to the helper objects held in fields. Each helper is created once per
 * instance, so repeated calls reuse the same ThreadMonitor and its stack setting.
 */
package jp.co.telranex.util.diag;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * システム診断のクラス<br>
 *
 */
public class SystemDiagnostics {

    /**
     * ロガー<br>
     */
    static final CmnLogger logger = CmnLogFactory.getLogger();

    /**
     * ThreadMonitor<br>
     */
    ThreadMonitor threadMon = new ThreadMonitor();

    /**
     * AppletDiagnostics<br>
     */
    AppletDiagnostics     appletDiag = new AppletDiagnostics();

    /**
     * FileDiagnostics<br>
     */
    FileDiagnostics     fileDiag = new FileDiagnostics();

    /**
     * NetworkDiagnostics<br>
     */
    NetworkDiagnostics  netDiag = new NetworkDiagnostics();

    /**
     * MemoryDiagnostics<br>
     */
    MemoryDiagnostics   memoryDiag = new MemoryDiagnostics();


    /**
     * システム診断情報をログ出力<br>
     */
    public void displaySystemInfo(){
        logger.info( this, "ClassLoader=" + this.getClass().getClassLoader() );
        List<String> list = new ArrayList<String>();
        list.addAll( this.getSystemProperties() );
        list.addAll( this.memoryDiag.getMemoryInfo());
        list.addAll( this.getGraphicsEnvironment() );
        list.addAll( this.fileDiag.getFilesystems() );
        for(String msg : list){
            logger.info( this, msg );
        }
    }

    /**
     * システムプロパティを取得<br>
     *
     * @return システムプロパティ
     */
    public List<String>    getSystemProperties(){
        ArrayList<String> ret = new ArrayList<String>();
        Properties sysProp = System.getProperties();
        Set<String> names = sysProp.stringPropertyNames();
        // TreeSet sorts the keys, so the listing comes out in alphabetical order;
        // stringPropertyNames skips entries whose key or value is not a String.
        TreeSet<String> keys = new TreeSet<String>( names );

        ret.add( "=== properties ===" );
        String username = System.getProperty( "user.name" );
        String usershort = username.toUpperCase();
        // An upper-cased name longer than 8 characters is cut to its first 6, e.g. "ADMINISTRATOR"
        // becomes "ADMINI"; a name of 8 or fewer characters is kept whole in upper case.
        if ( usershort.length() > 8 ) {
            usershort = usershort.substring( 0,6 );
        }

        for ( String key : keys ) {
            String value = sysProp.getProperty( key );
            if ( value != null) {
                // Escaping CR and LF keeps each property on a single log line, e.g. a
                // line.separator of "\r\n" is shown as the four characters \r\n.
                value = value.replace( "\r", "\\r");
                value = value.replace( "\n", "\\n");
                // The exact name is masked first with eight stars, then the upper-case or
                // shortened form with six; replace is case-sensitive, so other spellings of the
                // name stay visible.
                value = value.replace( username, "********" );
                value = value.replace( usershort, "******" );
            }
            ret.add( key + "=" + value );
        }
        return ret;
    }

    /**
     * OS 情報を取得<br>
     *
     * @return OS 情報
     */
    public List<String>    getOSInfo(){
        ArrayList<String>   ret = new ArrayList<String>();

        OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
        ret.add(
            osBean.getName() + " ver " + osBean.getVersion() + " (" + osBean.getArch() + ") processors=" +
            osBean.getAvailableProcessors()
        );
        return ret;
    }

    /**
     * システム負荷を取得<br>
     *
     * @return システム負荷
     */
    public List<String>    getLoadAverage(){
        ArrayList<String>   ret = new ArrayList<String>();

        // getSystemLoadAverage returns a negative value where the platform cannot supply a load
        // average, so loadavg can print as a negative number.
        OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();
        ret.add(
            "loadavg=" + osBean.getSystemLoadAverage() + " processors=" +
            osBean.getAvailableProcessors()
        );
        return ret;
    }

    /**
     * メモリ情報をログ出力<br>
     */
    public void displayMemoryInfo(){
        this.memoryDiag.displayMemoryInfo();
    }

    /**
     * グラフィックハードとフォントの情報を取得<br>
     *
     * @return グラフィックハードとフォントの情報
     */
    public List<String>    getGraphicsEnvironment(){
        ArrayList<String> ret = new ArrayList<String>();
        ret.add( "=== graphics env ===" );
        // getScreenSize and getScreenResolution throw HeadlessException when no display is
        // available, so this method, and displaySystemInfo with it, fails on a headless JVM.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension size = toolkit.getScreenSize();
        ret.add(
            "size=[" + size.width + "," + size.height + "]," +
            toolkit.getScreenResolution() + "dpi," +                // 1インチ当たりのドット数
            "alwaysOnTop=" + toolkit.isAlwaysOnTopSupported()   // 現在のプラットフォームが「常に手前に」をサポートするかどうか
        );
        ret.addAll( this.getFontList() );
        return ret;
    }

    /**
     * グラフィックカードの一覧を返す<br>
     *
     * @return グラフィックカードの一覧
     */
    List<String> getGraphicsDevice(){
        ArrayList<String> ret = new ArrayList<String>();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Produces one line per screen device, built by the overload below, in the order the
        // environment reports the devices.
        for(GraphicsDevice device : env.getScreenDevices()){
            ret.addAll( this.getGraphicsDevice( device ) );
        }
        return ret;
    }

    /**
     * グラフィックカードの情報を返す<br>
     *
     * @param device グラフィックカード
     * @return グラフィックカードの情報
     */
    List<String>    getGraphicsDevice( GraphicsDevice device ){
        ArrayList<String> ret = new ArrayList<String>();
        GraphicsConfiguration config = device.getDefaultConfiguration();
        Rectangle   size = config.getBounds();
        ret.add(
            device.getIDstring() + ",size[" + size.width + "," + size.height + "]," +
            config.getColorModel() + "," + config.getDefaultTransform()
        );
        return ret;
    }

    /**
     * 使用可能なフォントの一覧を返す<br>
     *
     * @return フォントの一覧
     */
    public List<String>    getFontList(){
        ArrayList<String> ret = new ArrayList<String>();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        ret.add( "=== font list ===" );
        String[] fonts = env.getAvailableFontFamilyNames();
        StringBuilder log = new StringBuilder();
        // All family names go onto one line, each followed by a comma, so the line ends with a
        // trailing comma; with no fonts an empty line follows the header.
        for(String font : fonts){
            log.append( font + "," );
        }
        ret.add( log.toString() );
        return ret;
    }

    /**
     * スレッド情報をログ出力<br>
     */
    public void displayThread(){
        this.displayThread( false );
    }

    /**
     * スレッド情報をログ出力<br>
     *
     * @param showStack スタック情報出力モード
     */
    public void displayThread( boolean showStack ){
        // The flag is stored on the shared ThreadMonitor and stays set for later calls, which is
        // why displayThread() passes false explicitly each time.
        this.threadMon.setShowStack( showStack );
        this.threadMon.displayThreadList();
    }

    /**
     * applet 情報をログ出力<br>
     *
     * @param applet applet
     */
    public void displayApplet( Applet applet ){
        this.appletDiag.displayApplet( applet );
    }

    /**
     * Cookie 情報をログ出力<br>
     *
     * @param cookieManager cookieManager
     */
    public void displayCookie( CookieManager cookieManager ){
        this.appletDiag.displayCookie( cookieManager );
    }

    /**
     * ネットワーク情報をログ出力<br>
     */
    public void displayNetworks(){
        this.netDiag.displayNetworks();
    }

}
