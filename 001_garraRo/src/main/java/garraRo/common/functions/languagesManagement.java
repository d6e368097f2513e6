package garraRo.common.functions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

public class languagesManagement {
	 String[][] languages = null;
	public languagesManagement(String file){
		languages=loadLanguages(file);
	}
	
	
private String[][] loadLanguages(String file) {
		String[][] languages = null;
		try {
			/*---------- Load languages ----------*/
				String res = new String(divers.loadTextFile(
						new FileInputStream(file)));
			// Records are split on carriage returns and line feeds, and empty tokens are skipped. Each
			// record must be "code;name". A record with fewer fields throws NoSuchElementException
			// out of the constructor.
			StringTokenizer rec = new StringTokenizer(res, "\r\n" , false);
			languages = new String[rec.countTokens()][2];
			int l_I = 0;
			while (rec.hasMoreElements()) {
				// trim() removes surrounding whitespace from the record.
				StringTokenizer ligne = new StringTokenizer(rec.nextToken().trim(), ";", false);
				languages[l_I][0] = (String) ligne.nextElement();
				languages[l_I][1] = (String) ligne.nextElement();
				l_I++;
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// This stays null if the file cannot be opened or read, and the lookup methods then throw
		// NullPointerException.
		return languages;
	}

	/**
	 * Return the pos of a language code, or 0 if the code is unknown
	 * 
	 * @param code
	 * @return
	 */
		public int getPosLang(String code) {
		int l_I = 0;
		while (l_I < languages.length && !languages[l_I][0].equals(code))
			l_I++;
		// An unknown code cannot be told apart from a match on the first entry.
		if (l_I == languages.length)
			l_I = 0;
		return l_I;
	}

	/**
	 * Returns the language code of a language design
	 * 
	 * Fonction qui à partir d'un nom de lanage donné comme par exemple
	 * Francais rend la code associé eg FR
	 * 
	 * @param language
	 * @return
	 */
	public String getLanguageCode(String language) {
		String code = "";
		int l_I = 0;
		while (l_I < languages.length && !languages[l_I][1].equals(language))
			l_I++;
		// An unknown name gives an empty string.
		if (l_I != languages.length)
			code = languages[l_I][0];
		return code;
	}

	/**
	 * Returns the language design of a language code
	 * 
	 * Fonction qui à partir du code de langage designant une langue retourne le
	 * nom en clair eg FR = Francais
	 * 
	 * @param code
	 * @return
	 */
	public String getLanguageDesign(String code) {
		String design = "";
		int l_I = 0;
		while (l_I < languages.length && !languages[l_I][0].equals(code))
			l_I++;
		if (l_I != languages.length)
			design = languages[l_I][1];
		return design;
	}

	/**
	 * Return the languages available
	 * 
	 * @return
	 */
	public String[][] getAvailableLanguages() {
		// This is the internal array itself, so changes made by the caller affect later lookups.
		return languages;
	}

}
