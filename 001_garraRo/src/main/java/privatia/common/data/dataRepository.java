/*
 * Keeps application-wide icons in static fields so that any UI class can use them without
 * reloading. loadData fills them from the jar passed in, and the fields it sets stay null until it
 * has run.
 */
package privatia.common.data;

import garraRo.common.application.application_info;

import java.io.IOException;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;

import privatia.common.misc.streams;

public class dataRepository 
{
	public static ImageIcon icon32;
	public static ImageIcon imgPulsar;
	public static ImageIcon imgOPR;
	public static ImageIcon imgAboutUs;
	public static ImageIcon imgInfo;
	public static ImageIcon imgSoule;
	public static ImageIcon imgClose;
	public static ImageIcon imgAnimatedBar;
	public static ImageIcon imgSearch;
	public static ImageIcon imgPdfPage;
	public static ImageIcon imgProductDataSheet;
	public static ImageIcon imgHelp;
	public static ImageIcon imgValidate;
	public static ImageIcon imgCancel;
	
	public static ImageIcon residentielImg;
	public static ImageIcon tertiaireImg;
	public static ImageIcon industrieImg;
	
	public static application_info currentAppliInfo;
	
	/**
	 * Reads each image through streams.getRscFromJar and wraps it in an ImageIcon, in the order
	 * written. The first failure propagates, leaving the fields assigned before it set and every
	 * later one unassigned.
	 */
	public static void loadData(JarFile jarfile) throws IOException, Exception
	{
		imgSearch = streams.create_ImageIcon(streams.getRscFromJar(jarfile ,"Pictures/search_med.gif"));
		imgPdfPage = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/pagetype_pdf.gif"));
		imgSoule = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/soule.jpg"));
		icon32 =  streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/lightning32.gif"));
		imgPulsar =  streams.create_ImageIcon(streams.getRscFromJar(jarfile, "data/lightning/pulsar.jpg"));
		imgOPR =  streams.create_ImageIcon(streams.getRscFromJar(jarfile, "data/lightning/opr.jpg"));
		imgAboutUs= streams.create_ImageIcon(streams.getRscFromJar(jarfile, "data/lightning/cover.jpg"));
		imgProductDataSheet = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/info.gif"));
		imgHelp = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/help.jpg"));
		imgAnimatedBar = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/anim2.gif"));
		imgClose = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/closewin_med.gif"));
		
		residentielImg = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/residentiel.jpg"));
		tertiaireImg = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/tertiaire.jpg"));
		industrieImg = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/indutrie.jpg"));
		imgValidate = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/validate_med.gif"));
		imgCancel = streams.create_ImageIcon(streams.getRscFromJar(jarfile, "Pictures/cancel_med.gif"));
	}

}
