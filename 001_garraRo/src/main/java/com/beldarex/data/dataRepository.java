/*
 * Loads product reference data from CSV resources inside a jar into static maps and answers
 * lookups on them. loadData must run first: it reads seven files, and for each one a loader splits
 * the text on carriage returns and semicolons, skips the header row, and fills a fresh map.
 * Lookups return productDetail objects with a designation taken from editorPanel; getFixingList
 * works on clones, while the other lookups write onto the shared map entries.
 * checkIfNeedConversion and makeConversion use the availability flag and the old-to-new mapping to
 * replace discontinued fixing references in implantations.
 */
package com.beldarex.data;

import com.common.serializedObjects.implantation;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.part;
import com.beldarex.common.calcFeatures;
import com.beldarex.common.streams;
import com.beldarex.editorPanel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

/**
 * Classe de gestion des données nomenclatures et assimilées.
 */
public class dataRepository {

	/**
	 * Products keyed by reference; a later row with the same reference replaces the earlier one.
	 * The map stays null until loadData runs.
	 */
	private static HashMap <String, productDetail> productsList;
	/**
	 * Support type number mapped to fixing references, which may carry a "_n" quantity suffix.
	 */
	public static HashMap <Integer, Vector<String>> fixingList;
	public static HashMap <Integer, Vector<String>> conductorFixingList;
	/**
	 * Fixing reference without quantity suffix mapped to the mast references allowed with it.
	 */
	public static HashMap <String, Vector<String>> mastForFixingList;
	public static HashMap <String, Vector<String>> subNomenclaturaList;
	/**
	 * Mast reference mapped to its height.
	 */
	public static HashMap <String, Float> mastHeightList;
	public static HashMap <String, String> old_new_Fixing;
	
	public dataRepository() {
	}
	
	/**
	 * Each call replaces every map with a new one. A missing resource or a parse failure
	 * propagates as an exception, and the maps filled before that point keep their new content.
	 */
	public static void loadData(JarFile jarfile) throws IOException, Exception {

		String data = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/data.csv"));
		productsList = new HashMap<String, productDetail>();
		loadProducts(productsList, data);
		
		fixingList = new HashMap<Integer, Vector<String>>();
		String fixingAccessories = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/fixing.csv"));
		loadFixing(fixingList, fixingAccessories);
		
		conductorFixingList = new HashMap<Integer, Vector<String>>();
		String conductorFixingAccessories = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/conductorfixing.csv"));
		loadConductorFixing(conductorFixingList, conductorFixingAccessories);
		
		mastHeightList = new HashMap<String, Float>();
		String mast = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/masts.csv"));
		loadMast(mastHeightList, mast);
		
		mastForFixingList = new HashMap<String, Vector<String>>();
		String mastForFixing = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/mastForFixing.csv"));
		loadMastForFixing(mastForFixingList, mastForFixing);
		
		subNomenclaturaList = new HashMap<String, Vector<String>>();
		String setOfMast = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/subnomenclatura.csv"));
		loadSetOfMast(subNomenclaturaList, setOfMast);
		
		old_new_Fixing = new HashMap<String, String>();
		String oldnewfixing = streams.get_DataFromStream(streams.getRscFromJar(jarfile, "data/old_new_fixing.csv"));
		loadOldNewFixing(old_new_Fixing, oldnewfixing);
		
	}
		
	@SuppressWarnings("unchecked")
	private static void loadProducts(HashMap productsList, String data){
		// The delimiters are "\r" and ";", and trim() removes the "\n" of a "\r\n" line end.
		// StringTokenizer skips consecutive delimiters, so an empty field is not counted as a
		// column.
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		String currentLanguage;
		Vector<String> languageList = new Vector<String>();
		
		int currentColumn = 0;		
		// The header line is read here; only its columns from the twelfth onward are kept, as
		// language codes. For example, a 14-column header gives three languages, in order.
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(currentRecord.hasMoreTokens()){
			startData:{
				currentLanguage = currentRecord.nextToken();
				currentColumn++;
				// The labeled break leaves the block before the add, so columns 1 to 11 are
				// consumed but not stored.
				if(currentColumn <= 11) break startData;		//On saute jusqu'à la col 12 qui contient les infos sur les langues
				languageList.add(currentLanguage);
			}	
		}
		
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			// A blank line, which has no tokens after trimming, ends the whole load, so any rows
			// after it are ignored.
			if(currentRecord.countTokens() <= 0) break;
			
			productDetail newProduct = getProductDetail(currentRecord, languageList);	
			productsList.put(newProduct.getReference(), newProduct);
		}
		
	}
	
	/**
	 * Rows are support type then fixing reference, grouped by consecutive type. For example, rows
	 * 0;A, 0;B, 1;C give {0:[A,B], 1:[C]}. If a type appears again after another type, put
	 * replaces its earlier group.
	 */
	private static void loadFixing(HashMap<Integer, Vector<String>> fixingList, String data){
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		int currentSupport = -1;
		
		Vector<String> currentFixingTypeList = null;
		
		// Skips the header row.
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			if(currentRecord.countTokens() <= 0) break;
			
			// A non-numeric type throws NumberFormatException, which stops loadData.
			int supportType = Integer.valueOf(currentRecord.nextToken()).intValue();
			
			if(supportType != currentSupport){
				// Stores the finished group before starting a new one; on the first row the list
				// is null, so nothing is stored.
				if(currentFixingTypeList != null) fixingList.put(currentSupport, currentFixingTypeList);
				currentFixingTypeList = new Vector<String>();
				currentSupport = supportType;
			}
			currentFixingTypeList.add(currentRecord.nextToken());
			
		}
		// Stores the last group, which the loop never reaches. With only a header row, this puts
		// null under -1.
		fixingList.put(currentSupport, currentFixingTypeList);
		return;
	}	
	
	/**
	 * Rows are mast reference then height; the height is parsed by calcFeatures.convert_D2.
	 */
	private static void loadMast(HashMap<String, Float> mastList, String data){
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			if(currentRecord.countTokens() <= 0) break;
			
			String ref = currentRecord.nextToken();
			Float height = calcFeatures.convert_D2(currentRecord.nextToken());
			
			mastList.put(ref, height);
		}

	}	
	
	/**
	 * Rows are old reference then its replacement; getNewCode and makeConversion read the result.
	 */
	private static void loadOldNewFixing(HashMap<String, String> oldNewFixing, String data){
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			if(currentRecord.countTokens() <= 0) break;
			
			String oldRef = currentRecord.nextToken();
			String newRef = currentRecord.nextToken();
			
			oldNewFixing.put(oldRef, newRef);
		}
	}	
	
	public static String getNewCode(String old){
		// Returns null for a reference with no replacement row.
		return old_new_Fixing.get(old);
	}
	
	public static float getMastHeight(String ref){
		// All "NOM" substrings are removed before lookup, so "ABCNOM" finds "ABC". An unknown
		// reference makes get return null, and the unboxing then throws NullPointerException.
		return mastHeightList.get(ref.replaceAll("NOM", "")).floatValue();
	}
	
	/**
	 * Same grouping as loadFixing, applied to the conductor fixing file.
	 */
	private static void loadConductorFixing(HashMap<Integer, Vector<String>> fixingList, String data){
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		int currentSupport = -1;
		
		Vector<String> currentFixingTypeList = null;
		
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			if(currentRecord.countTokens() <= 0) break;
			
			int supportType = Integer.valueOf(currentRecord.nextToken()).intValue();
			
			if(supportType != currentSupport){
				if(currentFixingTypeList != null) fixingList.put(currentSupport, currentFixingTypeList);
				currentFixingTypeList = new Vector<String>();
				currentSupport = supportType;
			}
			currentFixingTypeList.add(currentRecord.nextToken());
			
		}
		fixingList.put(currentSupport, currentFixingTypeList);
		return;
	}	
	
	/**
	 * Groups consecutive rows by fixing reference into mast lists, the same way loadFixing groups
	 * by type. With only a header row, the final put stores null under the starting key.
	 */
	private static void loadMastForFixing(HashMap<String, Vector<String>> fixingList, String data){
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		String currentFixing = "";
	
		Vector<String> currentMastList = null;
		
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			if(currentRecord.countTokens() <= 0) break;
			
			String fixing = currentRecord.nextToken();
			if(!fixing.equals(currentFixing)){
				if(currentMastList != null) fixingList.put(currentFixing, currentMastList);
				currentMastList = new Vector<String>();
				currentFixing = fixing;
			}
			currentMastList.add(currentRecord.nextToken());
		}
		
		fixingList.put(currentFixing, currentMastList);
		return;
	}	

	/**
	 * Same grouping as loadMastForFixing: the first column is the set reference and the second is
	 * a component reference.
	 */
	private static void loadSetOfMast(HashMap<String, Vector<String>> setMastList, String data){
		StringTokenizer rec = new StringTokenizer(data, "\r", false);
		StringTokenizer currentRecord;
		
		String currentFixing = "";
	
		Vector<String> currentMastList = null;
		
		currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
		while(rec.hasMoreTokens()){
			currentRecord = new StringTokenizer(rec.nextToken().trim(), ";" , false);
			if(currentRecord.countTokens() <= 0) break;
			
			String fixing = currentRecord.nextToken();
			if(!fixing.equals(currentFixing)){
				if(currentMastList != null) setMastList.put(currentFixing, currentMastList);
				currentMastList = new Vector<String>();
				currentFixing = fixing;
			}
			currentMastList.add(currentRecord.nextToken());
		}
		
		setMastList.put(currentFixing, currentMastList);
		return;
	}	
	
	
	/**
	 * Columns in order: reference, type, weight, designation (skipped), assembly time, order unit,
	 * length, width, height, availability, picture, then one PDF page per header language. Any
	 * exception, such as a missing column or a bad number, is caught and printed. The partly
	 * filled product is still returned and stored, and remisable stays unset in that case.
	 */
	private static productDetail getProductDetail(StringTokenizer currentRecord, Vector<String> languageList){
		
		productDetail newProduct = new productDetail();
		String pictureName;
		try{	
			
			newProduct.setReference(currentRecord.nextToken());
			newProduct.setType(currentRecord.nextToken());
			newProduct.setWeight(calcFeatures.convert_D2(currentRecord.nextToken()));
			// colonne désignation ignorée
			currentRecord.nextToken();
			newProduct.setAssemblyTime(calcFeatures.convert_D2(currentRecord.nextToken()));
			
			//Package
			newProduct.setOrderUnit(Float.parseFloat(currentRecord.nextToken()));
			newProduct.setLength(calcFeatures.convert_D2(currentRecord.nextToken()));
			newProduct.setWidth(calcFeatures.convert_D2(currentRecord.nextToken()));
			newProduct.setHeight(calcFeatures.convert_D2(currentRecord.nextToken()));
			
			//Available
			newProduct.setIsStillAvailable(currentRecord.nextToken().equals("1"));
			
			//Image
			pictureName = currentRecord.nextToken();
			newProduct.setPictureName(pictureName);
			
			//Pdf pages			
			for (String currentLanguage : languageList) {
				newProduct.addPdfPage(currentLanguage, currentRecord.nextToken());
			}
				
			//Remisable
			newProduct.setRemisable(true);
			
		} catch (Exception err){
			System.err.println("Error on reference:" + newProduct.getReference());
		}
		return newProduct;
	}

	public static productDetail getProduct(String ref){
		// An unknown reference gives null. The designation is written onto the shared map entry on
		// each call.
		productDetail product = productsList.get(ref);
		if (product != null)
			product.setDesignation(editorPanel.getDesignation(ref));
		return product;
	}
	
	/**
	 * Every reference listed for the type must exist in productsList without its suffix; otherwise
	 * clone() is called on null. An unknown type makes the for loop throw on a null list.
	 */
	public static Vector<productDetail> getFixingList(int fixingType){
		Vector<productDetail> res = new Vector<productDetail>();
		
		for (String ref : fixingList.get(fixingType)) {
			String finalRef = getProductReference(ref);
			// The designation and the suffixed reference are set on the object returned by clone()
			// rather than on the map entry.
			productDetail product = (productDetail)(productsList.get(finalRef)).clone();
			product.setReferenceWithQty(ref);
			
			int qteN = 1;
			// For "REF_3", product REF is used and the designation becomes "3x " followed by REF's
			// designation. A quantity of 1 or less uses the plain designation.
			if((qteN = getFixingQte(ref)) > 1)
				product.setDesignation(qteN + "x " + editorPanel.getDesignation(finalRef));
			else
				product.setDesignation(editorPanel.getDesignation(finalRef));
			
			res.add(product);
		}
	
		return res;
	}
	
	public static String getProductReference(String ref){
		if(ref.indexOf("_") == -1) return ref;
		// Cuts at the first underscore, so "A_B_2" gives "A".
		return ref.substring(0, ref.indexOf("_"));		// References avec suffixe pour la quantité
	}
	
	public static int getFixingQte(String ref){
		// Parses everything after the first underscore. For a reference with no underscore,
		// indexOf gives -1 and the whole string is parsed, so it must then be numeric; otherwise
		// NumberFormatException is thrown.
		int value = Integer.valueOf(ref.substring(ref.indexOf("_")+1)).intValue();		// References avec suffixe pour la quantité
		return value;
	}
	
	/**
	 * Scans types 0 to 7 and returns the first whose list contains the exact reference, or 8 if
	 * none does. Each key 0 to 7 must be present in fixingList.
	 */
	public static int getFixingType(String ref){
		int l_I = 0;
		for(; l_I < 8; l_I++){
			Vector currentSubList = fixingList.get(l_I);
			if(currentSubList.contains(ref)) break;
		}
		return l_I;
	}
	
	public static Vector<String> getSubNomenclatura(String setref){
		// Returns null for a set reference not in the sub-nomenclature file.
		return subNomenclaturaList.get(setref);
	}
	
	/**
	 * Unlike getFixingList, this sets the designation on the shared map entry and returns that
	 * entry itself. Every listed reference must be a known product.
	 */
	public static Vector<productDetail> getConductorFixingList(int fixingType){
		Vector<productDetail> res = new Vector<productDetail>();
		
		for (String ref : conductorFixingList.get(fixingType)) {		
			productDetail product = productsList.get(ref);
			product.setDesignation(editorPanel.getDesignation(ref));
			res.add(product);
		}
	
		return res;
	}
	
	public static Vector<productDetail> getMastForFixingList(String fixingRef){
		Vector<productDetail> res = new Vector<productDetail>();
		// The quantity suffix is stripped before lookup, so "F_2" and "F" give the same masts. An
		// unknown fixing gives an empty vector.
		fixingRef = getProductReference(fixingRef);
		
		if(mastForFixingList.containsKey(fixingRef)){
			for (String ref : mastForFixingList.get(fixingRef)) {		
				// "NOM" is removed from mast references, as in getMastHeight, before the product
				// and designation lookups.
				productDetail product = productsList.get(ref.replaceAll("NOM", ""));
				product.setDesignation(editorPanel.getDesignation(ref.replaceAll("NOM", "")));
				res.add(product);
			}
		}
	
		return res;
	}
		
	/**
	 * Same scan as getFixingType over conductorFixingList, returning 8 when no type 0 to 7 lists
	 * the reference.
	 */
	public static int getConductorFixingType(String ref){
		int l_I = 0;
		for(; l_I < 8; l_I++){
			Vector currentSubList = conductorFixingList.get(l_I);
			if(currentSubList.contains(ref)) break;
		}
		return l_I;
	}
	
	/**
	 * Returns true as soon as one part reference or one solution's fixing reference maps to a
	 * product that is no longer available. Each of these references must be in productsList, since
	 * the result of get is dereferenced.
	 */
	public static boolean checkIfNeedConversion(Vector<implantation> implantationList){
		boolean res = false;
		
		implantation currentImplantation;
		Iterator<implantation> iterator = implantationList.iterator();
		
		while (iterator.hasNext()) {
			
			currentImplantation = iterator.next();
			
			LinkedHashMap<String, part> partList = currentImplantation.getPartList();
			for (String ref : partList.keySet()) {		
				productDetail product = productsList.get(ref);
				if(!product.isStillAvailable()){
					res = true;
					break;
				}
			}
			// Returns early, so later implantations are not examined once a match is found.
			if(res) return res;
			
			for (pSolution currentSolution : currentImplantation.getSolution()) {		
				productDetail product = productsList.get(currentSolution.getFixedWith());
				if(!product.isStillAvailable()){
					res = true;
					break;
				}
			}
			if(res) return res;
		}
		return res;
	}

	/**
	 * For each implantation, clears a non-empty part list, then replaces each unavailable fixing
	 * in its solutions with the code from getNewCode. Fixings that are unknown or still available
	 * are left as they are.
	 */
	public static void makeConversion(Vector<implantation> implantationList) throws Exception{
		boolean res = false;
		
		implantation currentImplantation;
		Iterator<implantation> iterator = implantationList.iterator();
		
		while (iterator.hasNext()) {
			
			currentImplantation = iterator.next();
			
			LinkedHashMap<String, part> partList = currentImplantation.getPartList();
			if(partList.size() > 0) currentImplantation.resetPartList();
								
			for (pSolution currentSolution : currentImplantation.getSolution()) {		
				productDetail product = productsList.get(currentSolution.getFixedWith());
				if(product != null && !product.isStillAvailable()) currentSolution.setFixingWith(getNewCode(currentSolution.getFixedWith()));
			}
		
			if(res) break;
		}
	}

    /**
     * Returns the live static map, so changes a caller makes are seen by every lookup.
     */
    public static HashMap<String, productDetail> getProductsList() {
        return productsList;
    }

}
