/*
 * Holds the criteria entered for one site, together with the integer codes each criterion can
 * take. Values are fixed at construction and read through getters. Three methods derive values
 * from them. One gives an exposure level from niv_keraunique, the BT code and the surroundings.
 * Another gives a consequence score that sums cost, unavailability impact and unavailability
 * consequence, and the last gives a required value of 2.5 or 1.5 from equipment sensitivity.
 */
package privatia.common.data;

public class criteres 
{
	private  int					typeApplication;
	private  boolean				paratonnerre;
	private  int					niv_keraunique;
	private  boolean				solutionEnCoffret;
	private  int					emplacement;
	private  int					natureHT;
	private  boolean				transfoIn;
	private  int					natureBT;
	private  int					sensibiliteMateriels;
	private  int					coutMateriels;
	private  int					incidenceIndisponibilite;
	private  int					consequenceIndisponibilite;

	private boolean					distanceSup10m;
	
	private int						regimeNeutre;
	private int						NBPoles;
	
	/**
	 * These initial values never survive, because the constructor assigns every one of these
	 * fields.
	 */
	private boolean					avecTelesignalisation             = false;
	private boolean 				avecTelseul                       = false;
	private boolean 				avecADSL_NDG                      = false;
	private boolean 				tvBon                             = true;
	private boolean 				autoprotege                       = false;
	private int						icc								  = 7;
	
	private boolean 				divisionnaireSup10m;

	//Station types details
	public static final int appli_Residentiel						= 0;
	public static final int appli_Tertiaire							= 1;
	public static final int appli_Industrie							= 2;

	//List of possible stations environnements
	public static final int emp_Remarquable							= 0;
	public static final int emp_TerrainPlatDecouvert				= 1;
	public static final int emp_QuelquesStructuresVoisines			= 2;
	public static final int emp_Entour_de_structures				= 3;

    //List of possible Nature HT
	public static final int HT_Aerien							    = 0;
	public static final int HT_Souterrain						    = 1;

	//List of possible Nature BT
	public static final int BT_Enterree                              = 0;
	/**
	 * natureBT codes 1 to 5 raise the exposure level linearly through getNivExposition;
	 * BT_Enterree, 0, adds nothing.
	 */
	public static final int ButtonBT_100                             = 1;
	public static final int ButtonBT_200                             = 2;
	public static final int ButtonBT_300                             = 3;
	public static final int ButtonBT_400                             = 4;
	public static final int ButtonBT_500                             = 5;
	
	public static final int Sensibilite_Peu_Importante               = 0;
	public static final int Sensibilite_Standard                        = 1;
	public static final int Sensibilite_Tres_Eleve                   = 2;
	
	
	/**
	 * Cost and unavailability-impact codes start at 1, unlike most groups here. Together with the
	 * 0 or 5 consequence codes, they make getConsequencesPertubations range from 2 to 11.
	 */
	public static final int Cout_Faible							   =1;
	public static final int Cout_Moyen							   =2;
	public static final int Cout_Eleve							   =3;	
	
	public static final int IncIndis_Faible							   =1;
	public static final int IncIndis_Moyenne						   =2;
	public static final int IncIndis_Elevee							   =3;
	
	public static final int ConsequenceIndisponibilite_Sans_Incidence	= 0;
	public static final int ConsequenceIndisponibilite_Avec_Incidence	= 5;
	
	public static final int regime_TT				= 0;
	public static final int regime_TNS				= 1;
	public static final int regime_TNC				= 2;
	public static final int regime_IT				= 3;
	
	public static final int matCat1 = 0; //parafoudres type vdc 01 pour pack
	public static final int matCat2 = 1; //parafoudres type vdc 02 pour pack
	public static final int matCat3_4 = 2; //parafoudres type vdc 04 pour pack
	
	/**
	 * Parameter order differs from field order: solutionCoffret comes before para, and auto before
	 * avec_tel_seul, so positional callers must follow this list.
	 */
	public criteres(int typeAplli, boolean solutionCoffret, boolean para, int niveauKeraunique,
							int _emplacement, int _natureHT, boolean isTransfoIN , int _nature_BT,
							int _sensibilite, int _cout, int _inc_indis, int _cons_indis,boolean avec_Telesig ,boolean auto,boolean avec_tel_seul,boolean  avec_avecADSL_NDG,boolean TVBON,boolean distance,int _icc,int regime,int nbPole)
	{
		super();
		typeApplication			 = typeAplli;
		solutionEnCoffret        = solutionCoffret;
		paratonnerre             = para;
		niv_keraunique			 =niveauKeraunique;
		emplacement              = _emplacement;	
		natureHT                 = _natureHT;
		transfoIn                = isTransfoIN;
		natureBT                 = _nature_BT;
		sensibiliteMateriels     = _sensibilite;
		coutMateriels            = _cout;
		incidenceIndisponibilite = _inc_indis; 
		consequenceIndisponibilite= _cons_indis;	
		avecTelesignalisation     = avec_Telesig;
		autoprotege               = auto;	
		avecTelseul               = avec_tel_seul;
		avecADSL_NDG              = avec_avecADSL_NDG;
		tvBon                     = TVBON;
		distanceSup10m            = distance;
		
		icc                      = _icc;
		regimeNeutre            = regime;
		NBPoles                 = nbPole;
	}
	
	public int getNBPoles()							{return NBPoles;}
	public int getCoutMateriels() 						{return coutMateriels;}
	public boolean isDivisionnaireSup10m() { return divisionnaireSup10m; }
	public int getEmplacement() 						{return emplacement;}
	public int getIncidenceIndisponibilite() {return incidenceIndisponibilite;	}
	public int getConsequenceIndisponibilite() {return consequenceIndisponibilite;}
	public int getNatureBT() 							{return natureBT;}
	public int getNatureHT() 							{return natureHT;}
	public int getNiv_keraunique() 						{return niv_keraunique;}
	public boolean isParatonnerre() 					{{return paratonnerre;}}
	public int getRegimeNeutre() 						{return regimeNeutre;}
	public int getSensibiliteMateriels() 				{return sensibiliteMateriels;}
	public boolean isTransfoIn() 						{return transfoIn;}
	public int getTypeApplication()  					{return typeApplication;	}
	public boolean needSolutionEnCoffret()  						{return solutionEnCoffret;	}
	
	public boolean isAvecTelesignalisation()           {return avecTelesignalisation;}
	public boolean isAutoprotege()                     {return autoprotege;}
    public boolean isAvecTelSeul()                     {return avecTelseul;}
    public boolean isAvecADSLNDG()                     {return avecADSL_NDG;}
    public boolean isAvecTVBon()                       {return   tvBon;}
    public boolean isDistanceSup10m()                  {return distanceSup10m;}
    
    /**
     * True for icc up to and including 7.
     */
    public boolean iccIsInf7()                         {return (icc <= 7);}
    public int getIcc()                         {return icc;}
   
   
	/**
	 * Returns round(niv_keraunique × (1.6 + 2 × lbt + coefEmp)). coefEmp rises from 0 for
	 * emp_Remarquable to 1 for emp_Entour_de_structures and stays 0 for an unknown code. Example:
	 * niv_keraunique 25, natureBT 3 (lbt 0.3) and emp_QuelquesStructuresVoisines (0.75) give 25 ×
	 * 2.95 = 73.75, rounded to 74.
	 */
	public int getNivExposition()
	{
		// BT line length: each step of natureBT is 100 m, expressed here in km
		float lbt = natureBT/10f;
		float coefEmp=0;
	
		switch(emplacement)
		{
	    		
			case emp_Remarquable: //Standard
				coefEmp = 0.0f;
		    	break;
		    case emp_TerrainPlatDecouvert: //Standard
		    	coefEmp = 0.5f;
		    	break;
		    	
		    case emp_QuelquesStructuresVoisines: //Protege
		    	coefEmp = 0.75f;
		    	break;
		    	
		    case emp_Entour_de_structures: //Tres protege
		    	coefEmp = 1.0f;
		    	break;        
		}
		
		return Math.round(getNiv_keraunique()*(1.6f + 2*lbt + coefEmp));
	}
		

	public int getConsequencesPertubations() 
	{	
		// Example: Cout_Moyen (2) + IncIndis_Elevee (3) +
		// ConsequenceIndisponibilite_Avec_Incidence (5) = 10; the "avec incidence" code alone
		// outweighs either other term.
		return getCoutMateriels()+ getIncidenceIndisponibilite() + getConsequenceIndisponibilite();
	}
	

	public float getUpRequis()
	{
		// 2.5 unless sensitivity is Sensibilite_Tres_Eleve or any higher code, which lowers it to
		// 1.5.
		float value = 2.5f;
		
		if (getSensibiliteMateriels()>=Sensibilite_Tres_Eleve)
			value = 1.5f;
		return value;
	}
}
