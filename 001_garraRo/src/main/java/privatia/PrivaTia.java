/*
 * Starts the desktop application and holds its shared static state: fonts, colours, resource
 * bundles, settings and recent projects. main sets the edition flag from the first argument, then
 * builds a PrivaTia on the Swing event thread. The constructor opens the data jar when running
 * locally, reads two viewer property sets and loads the data repository from that jar, then
 * restores settings. Restoring reads a serialized settings object from the user's home folder or
 * builds defaults, copies its values into static fields, picks a locale, loads the bundles and
 * only then opens the centred main frame. storeApplicationSettings writes those static fields back
 * into the settings object and serializes it to the same file.
 */
package privatia;

import com.common.serializedObjects.PricelistDesc;
import com.common.serializedObjects.applicationSettings;

import garraRo.common.functions.httpUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import privatia.common.data.dataRepository;
import privatia.common.misc.formatter;
import privatia.common.misc.misc;
import privatia.common.misc.streams;

public class PrivaTia
{
    private int availableModule;
    boolean packFrame = true;
    public static String currentProjectFolder="C:/";
    public static String lastFolderPath="";
    public static  Properties parafoudreProperties;
    public static  Properties paratonnerreProperties;
    public static  Properties projectProperties;
    public static boolean localApplication=false;
    public static boolean windowsPlatform=false;
    public static boolean withIcpe=false;
    public static JarFile jarfile;
    public static int leftMargin=25;
    public static Font fontMainTitle=new Font ("Arial",Font.BOLD,19);
    public static Font fontSubTitle=new Font ("Arial",Font.BOLD,13);
    public static Font fontValue=new Font ("Arial",Font.PLAIN,13);
    public static Font fontLabel=new Font ("Arial",Font.BOLD,13);
    public static Font fontLabel2=new Font ("Arial",Font.PLAIN,15);
    public static Font fontLabel3=new Font ("Arial",Font.BOLD,17);
    public static Color charColor=new Color(0,65,120);
    public static Font fontTitledBorder=new Font ("Arial",Font.BOLD,15);
    /**
     * Base folder for the data jar; the constructor reads it only when localApplication is true.
     */
    public static String currentPath="C:/Documents and Settings/user/Desktop/Parafoudre";
    /**
     * Bundle selectors passed to getLanguagesString; lightningBundle picks
     * paratonnerreResourceBundle.
     */
    public static final int softwareBundle=0;
    public static final int projectBundle=1;
    public static final int parafoudreBundle=2;
    public static final int installationsBundle=3;
    public static final int analyseBundle=4;
    public static final int lightningBundle=5;
    public static final int notasBundle=6;
    public static String an="Lightning_Protection_Solution";
    protected static ResourceBundle softwareResourceBundle;
    protected static ResourceBundle projectResourceBundle;
    protected static ResourceBundle analyseResourceBundle;
    protected static ResourceBundle parafoudreResourceBundle;
    protected static ResourceBundle installationsResourceBundle;
    public static ResourceBundle paratonnerreResourceBundle;
    public static ResourceBundle notasResourceBundle;
    public Locale currentLanguage;
    public static applicationSettings currentApplicationSettings;
    public static PricelistDesc currentPriceListSettings;
    public static java.net.URL codebase=null;
    public static String author="";
    public static boolean withP3S=false;
    public static boolean isABB_Employee=false;
    static final String companyName="EXAMPLE LIGHTNING COMPANY";
    static final String companyNameOPR="EXAMPLE LIGHTNING PARTNER";
    static final String adr1="1, example street";
    static final String adr2="PO Box 100";
    static final String adr3="00000 Example City / Country";
    static final String adr4="Tel : +00 0 00 00 00 00  Fax : +00 0 00 00 00 01";
    public static int defaultConductorType=0;
    /**
     * Taken from the restored settings and written back by storeApplicationSettings.
     */
    public static Vector<String> recentProject;
    public static boolean helitaVersion=false;
    public static long dateTarif=formatter.getDateAsLong("2013/01/01");

    /**
     * Loads the five bundles for the given locale. If any lookup throws MissingResourceException,
     * the whole set is reloaded with English, so bundles loaded before the failure are replaced
     * too.
     */
    public static void loadBundles(Locale local){
        try{
            // A null locale leaves the JVM default untouched.
            if (local!=null)
                Locale.setDefault(local);
            softwareResourceBundle=ResourceBundle.getBundle("privatia.locale.software",local);
            projectResourceBundle=ResourceBundle.getBundle("privatia.project.locale.projet",local);
            installationsResourceBundle=ResourceBundle.getBundle("privatia.installations.locale.installations",local);
            paratonnerreResourceBundle=ResourceBundle.getBundle("privatia.installations.locale.paratonnerre",local);
            notasResourceBundle=ResourceBundle.getBundle("privatia.installations.locale.notas",local);
        
        }catch(MissingResourceException mre){
            loadBundles(new Locale("en"));
        }

    }
    /**
     * Looks up a key in the bundle chosen by one of the bundle constants. A missing key returns
     * the key itself, so getLanguagesString("title", projectBundle) yields "title" when absent. A
     * number matching no constant returns an empty string.
     */
    public static final String getLanguagesString(String nm,int bundleNum)
    {
        String value="";
    try	
      {
        switch (bundleNum){
        case softwareBundle:value=softwareResourceBundle.getString(nm);
            break;
        case projectBundle:value=projectResourceBundle.getString(nm);
            break;
        case parafoudreBundle:value=parafoudreResourceBundle.getString(nm);
            break;
        case installationsBundle:value=installationsResourceBundle.getString(nm);
            break;
        case analyseBundle:value=analyseResourceBundle.getString(nm);
            break;
        case lightningBundle:value=paratonnerreResourceBundle.getString(nm);
            break;
        case notasBundle:value=notasResourceBundle.getString(nm);
            break;

        }
      }
    catch(MissingResourceException mre)
        {value=nm;}
    return value;
    }
    public PrivaTia()
    {
        try{
        // jarfile is opened only here and only for a local run. getProperties and
        // dataRepository.loadData both read from it, so it must be assigned first.
        if (localApplication)
          jarfile=new JarFile(currentPath+"/Data.jar");
        parafoudreProperties=getProperties("Parafoudre");
        paratonnerreProperties=getProperties("Paratonnerre");
        System.err.println("Load data");
        dataRepository.loadData(jarfile);
        System.err.println("Restore Settings");
        // Runs last because it ends by building and showing the main frame. Any exception in these
        // steps is only printed, and no window opens.
        restoreApplicationSettings();
        }catch(Exception ex) {ex.printStackTrace();}
    }
    private void sendHint(){
        try{
            java.net.InetAddress i = java.net.InetAddress.getLocalHost();
            String cannonicalHostName=i.getCanonicalHostName( );
            System.err.println(httpUtils.sendGetRequest("http://www.lightning-service.example/lvol/Foudre/"+(helitaVersion?"parahint.asp":"paraoprhint.asp"), "chn="+cannonicalHostName));
        }catch(Exception e){}
    }
    public static void main(String[] args)
  {
    System.getProperty("os.name");
    
    // With no arguments the helita edition is assumed. Otherwise it is chosen only if the first
    // argument contains "helita", so "opr" gives false and "-helita2" gives true.
    if (args.length!=0)
            helitaVersion=args[0].indexOf("helita")!=-1;
        else
            helitaVersion=true;
    
  windowsPlatform=true;
  // Turns off Java2D HiDPI scaling so the fixed pixel fonts and margins keep their size.
  System.setProperty("sun.java2d.uiScale", "1.0");
   
    SwingUtilities.invokeLater(new Runnable(){public void run() {
				
				new PrivaTia();
			}});
  }
	/**
	 * Loads appliName + "/viewer.properties" from the data jar, for example
	 * "Parafoudre/viewer.properties". Any read failure is printed, and an empty but non-null
	 * Properties is returned.
	 */
	private java.util.Properties getProperties(String appliName) throws java.net.MalformedURLException,IOException
	{
		java.util.Properties properties=null;

		try {
			properties=new java.util.Properties();
                        try (InputStream in=streams.getRscFromJar(jarfile, appliName+"/viewer.properties")) {
                        properties.load( in);
                        }
            }
            catch (Exception err)
                    { System.err.println("Cannot read properties file"); }
				return properties;
	}
    /**
     * Copies author, last folder, conductor type and recent projects into
     * currentApplicationSettings and serializes it to the home-folder file that
     * restoreApplicationSettings reads. The settings object must already exist; the restore step
     * guarantees that. Failures are only printed.
     */
    public static void storeApplicationSettings(){
        try{
            currentApplicationSettings.setAuthor(author);
            currentApplicationSettings.setLastFolderPath(lastFolderPath);
            currentApplicationSettings.setDefaultConductorType(defaultConductorType);
            currentApplicationSettings.setRecentProjects(recentProject);
            File pfile=new File(System.getProperty("user.home")+File.separator+"POsettings");
            // The old file is deleted before a fresh one is written in its place.
            if (pfile.exists()) pfile.delete();
            pfile = new File(System.getProperty("user.home")+File.separator+"POsettings");
            try (FileOutputStream file=new FileOutputStream(pfile);
                 ObjectOutputStream oos=new ObjectOutputStream (file)) {
            oos.writeObject(currentApplicationSettings);
            oos.flush();
            }
        }catch(Exception e){e.printStackTrace();}
    }
    /**
     * Restores or creates the settings, pushes them into the static fields, then chooses the
     * locale, loads the bundles and opens the frame. It always reaches initAppli, even when
     * reading fails.
     */
    private void restoreApplicationSettings(){
        try{
            File pfile=new File(System.getProperty("user.home")+File.separator+"POsettings");
            if (!pfile.exists()) pfile=new File(System.getProperty("user.home")+File.separator+"POsettings");
            if (pfile.exists()){
                try (FileInputStream file=new FileInputStream(pfile);
                     ObjectInputStream ois=new ObjectInputStream (file)) {
                currentApplicationSettings=(applicationSettings)ois.readObject();
                // Called right after deserialization, while the stream is still open.
                misc.checkPLAvailability();
                }
                author=currentApplicationSettings.getAuthor();
                defaultConductorType=currentApplicationSettings.getDefaultConductorType();
                System.err.println(currentApplicationSettings.getEM());
                System.err.println("Author="+author);
            }
        }catch(FileNotFoundException fnfe){System.err.println("Try to create local cache");
        }catch(Exception ioe){ioe.printStackTrace();}
        // Defaults are built only when nothing was deserialized, for example when the file is
        // missing or the read failed. The company name depends on the edition flag.
        if (currentApplicationSettings==null){
            currentApplicationSettings=new applicationSettings();
            currentApplicationSettings.setCompanyName(helitaVersion?companyName:companyNameOPR);
            currentApplicationSettings.setDefaultConductorType(0);
            currentApplicationSettings.setAo_excel(true);
            currentApplicationSettings.setAo_pdf(true);
            currentApplicationSettings.setAdr1(adr1);
            currentApplicationSettings.setAdr2(adr2);
            currentApplicationSettings.setAdr3(adr3);
            currentApplicationSettings.setAdr4(adr4);
            currentApplicationSettings.setWithP3S(0);
        }
        System.err.println("Default language"+currentApplicationSettings.getDefaultLanguage());
        System.err.println("Locale"+Locale.getDefault().getLanguage());

        recentProject=currentApplicationSettings.getRecentProjects();
        lastFolderPath=currentApplicationSettings.getLastFolderPath();
        // Normalised so callers never see a null folder path.
        if (lastFolderPath==null) lastFolderPath="";
        withP3S=currentApplicationSettings.isWithP3S();
        isABB_Employee=currentApplicationSettings.isWithP3S();
        // Uses the stored language when it is non-empty, otherwise the JVM default locale.
        Locale loc=((currentApplicationSettings.getDefaultLanguage()!=null) && (currentApplicationSettings.getDefaultLanguage().length()!=0))?(new Locale(currentApplicationSettings.getDefaultLanguage())):Locale.getDefault();
        // True only for French; a stored "FR" lowercases to "fr" and enables it.
        withIcpe=loc.getLanguage().toLowerCase().equals("fr");
        System.err.println("withICPE="+withIcpe+"  "+loc.getLanguage().toLowerCase());
        loadBundles(loc);
        initAppli();
    }
    private int checkP3S(String email){
        try{
            return currentApplicationSettings.getEM().toLowerCase().indexOf("company.example")!=-1?2:0;
        }catch(Exception ex){Logger.getLogger(PrivaTia.class.getName()).log(Level.SEVERE, null, ex);}
        return 0;
    }
    /**
     * Builds the main frame from the parafoudre properties, sizes it, then centres it on screen.
     */
    void initAppli(){
        mainFrame frame = new mainFrame(parafoudreProperties);
        // packFrame is true unless changed, so the frame takes its preferred size.
        if (packFrame)
          frame.pack();
        else
          frame.validate();
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Clamping changes only this Dimension, not the frame, so an oversized frame is placed at
        // the top-left edge rather than off screen.
        if (frameSize.height > screenSize.height) {
          frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
          frameSize.width = screenSize.width;
        }
        // On a 1920x1080 screen a 1000x2000 frame is clamped to 1000x1080, giving location (460,
        // 0).
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);

    }
}
