/*
 * Turns a pSolution into a parts list of product references with quantities. The constructor does
 * all the work. It adds head, mast, fixing, counter and conductor accessories, then builds one
 * groundNom for each of ground G1 and G2 and one for each equipment entry. The getters only hand
 * back what the constructor built. conductorType selects rows in the reference tables, margin
 * scales every segment length, and oldOne switches to the alternate set of references. The code
 * reads static state from editorPanel and dataRepository, and it may write a default fixing
 * reference back into the solution.
 */
package com.beldarex.nomenclatura;

import com.common.serializedObjects.equipoCharac;
import com.common.serializedObjects.groundCharac;
import com.common.serializedObjects.pSolution;
import com.common.serializedObjects.segmentDetail;
import com.beldarex.data.dataRepository;
import com.beldarex.data.productDetail;
import com.beldarex.editorPanel;

import java.util.HashMap;
import java.util.Vector;

public class paraNom {
    private pSolution solution;
    /**
     * Filled by the constructor in the order the parts are chosen; getAccessories returns this
     * same vector, not a copy.
     */
    private Vector<product> accessories = new Vector<product>();
    /**
     * Stays null unless the solution has a G1 ground; the same holds for ground2 with G2.
     */
    private groundNom ground1 ;
    private groundNom ground2 ;
    /**
     * Stays null when the solution's equipment list is null; otherwise it holds one groundNom per
     * equipment entry, in list order.
     */
    private Vector<groundNom> equipo;

    /**
     * Indexed by conductorType, so valid types are 0–4. The chosen entry is the conductor
     * reference on each total-length row.
     */
    private String[] conductorRef = {"2CTHCCPC2712","2CTH040005R0000","2CTH040006R0000","2CTHCCPG3035","7TCA083010R0097"};

    private String[][] groundRoofFixing = {
            {"2CTH0HBR2717", "2CTHCHPB2772", "2CTH0HAA2673","2CTH0HCB4240"},
            {"2CTH0HBR2717", "2CTHCHPB2772", "2CTH0HAR2745","2CTH0HAR2845"},
            {"2CTH0HBR2717", "2CTHCHPB2772", "2CTH0HAR2746","2CTH0HAR2846"},
            {}
    };

    /**
     * Rows are conductor types 0–3 and columns are wall fixing types 0–2. It is used only when
     * oldOne is set and conductorType is below 4.
     */
    private String[][] oldGroundWallFixing = {
            {"2CTH0HCM2704","2CTH0HBI2703","2CTH0HIS6000"},
            {"2CTH0HAR2845","2CTH0HAR2745","2CTH0HAR2645"},
            {"2CTHCSCP3000","2CTH0HAR2746","2CTH0HAR2646"},
            {"2CTH0HCL2642","2CTH0FDT0045","2CTH0HIS6000"}
    };

    /**
     * Five rows cover conductor types 0–4, so this table also serves type 4 when oldOne is set.
     */
    private String[][] groundWallFixing = {
            {"2CTH050032Z0000","2CTH050031Z0000","2CTH0HIS6000"},
            {"2CTH0HAR2845","2CTH0HAR2745","2CTH0HAR2645"},
            {"2CTHCSCP3000","2CTH0HAR2746","2CTH0HAR2646"},
            {"2CTH0HCL2642","2CTH0FDT0045","2CTH0HIS6000"},
            {"7TCA083510R0005","7TCA083510R0005","7TCA083540R0015"}
    };

    /**
     * One tube per conductor type, added once to each ground whose conductor part is built.
     */
    private String[] protectingTube = {"2CTH0TPH2705","2CTH0TPH2768","2CTH0TPH2768","2CTH0TPH2705","7TCA083870R0018"};

    public String getLabel(){
        return solution.getLabel();
    }

    /**
     * Returns the part before the first underscore, so "X_4" gives "X"; text without an underscore
     * comes back unchanged.
     */
    private String getRef(String ref){
        if(ref.indexOf("_")!=-1){
            return ref.substring(0,ref.indexOf("_"));
        }
        return ref;
    }

    /**
     * Returns the number after the first underscore, so "X_4" gives 4, and text without an
     * underscore gives 1. A suffix that is not a number throws NumberFormatException.
     */
    private int getQteRef(String ref){
        if(ref.indexOf("_")!=-1){
            return Integer.valueOf(ref.substring(ref.indexOf("_")+1));
        }
        return 1;
    }

    /**
     * Counts the packages needed, rounding up with a minimum of one. With qte 7 and packageQte 5,
     * 7/5 is 1 and the remainder 2 adds one, giving 2. With qte 3, 3/5 is 0, which is raised to 1.
     * A packageQte of 0 throws ArithmeticException.
     */
    private int getQte(int qte , int packageQte){
        int fQte = (qte / packageQte);
        if(fQte==0){
            fQte = 1;
        }else{
            fQte += ((qte%packageQte)>0?1:0);
        }
        return fQte;
    }

    public paraNom(pSolution solution , int conductorType ,float margin, boolean oldOne){
        this.solution = solution;

        // Types 0–3 each add head accessories, either one old reference or a pair of new ones; any
        // other type adds none. editorPanel.helitaVersion picks between two references in cases 1
        // and 3.
        switch(solution.getType()){
            case 0 : if(oldOne){accessories.add(new product("2CTH0HPF2001",1));} else {
                accessories.add(new product("2CTH010004R0000", 1));
                accessories.add(new product("2CTH010002R0000", 1));
            }
                break;
            case 1 : if(oldOne){accessories.add(new product(editorPanel.helitaVersion?"2CTH0IMH3013":"2CTB899800R7300",1));} else {
                accessories.add(new product(editorPanel.helitaVersion?"2CTH030002R0000":"2CTB899800R7000",1));
                accessories.add(new product(editorPanel.helitaVersion?"2CTH070002R0000":"2CTH070002R0000",1));
            }
                break;
            case 2 : if(oldOne){accessories.add(new product("2CTH0IMH4513",1));} else {
                accessories.add(new product("2CTH030003R0000", 1));
                accessories.add(new product("2CTH070002R0000", 1));
            }
                break;
            case 3 : if(oldOne){accessories.add(new product(editorPanel.helitaVersion?"2CTH0IMH6013":"2CTB899800R7400",1));} else {
                accessories.add(new product(editorPanel.helitaVersion?"2CTH030004R0000":"2CTB899800R7100",1));
                accessories.add(new product(editorPanel.helitaVersion?"2CTH070002R0000":"2CTH070002R0000",1));
            }
                break;
        }
        // Fixing type 1 gets no mast parts. Otherwise, old mode adds one fixed part and new mode
        // expands a non-empty mast reference into its sub-parts.
        if(solution.getFixingType()!=1 ){
            if(oldOne){
                accessories.add(new product("2CTH0HRI3503",1));
            }else{
                if(!solution.getMastReference().equals("")){
                    // Counts repeats in the sub-part list, so a list of A, B, A becomes A=2 and
                    // B=1. The products are then added in HashMap key order, which is not the list
                    // order.
                    HashMap<String , Integer> mastQty = new HashMap<String,Integer>();
                    int qte = 1;
                    Vector<String> productsRef = dataRepository.getSubNomenclatura(solution.getMastReference());
                    for(String currentRef:productsRef){
                        if(mastQty.get(currentRef)!=null){
                            qte = mastQty.get(currentRef) + 1;
                        }else{
                            qte = 1;
                        }
                        mastQty.put(currentRef,qte);
                    }
                    for(String currentRef:mastQty.keySet()){
                        accessories.add(new product(currentRef,mastQty.get(currentRef)));
                    }
                }
            }
        }
        // When no fixing is set, the first entry listed for the fixing type is stored into the
        // solution itself, so the code below and any later reader see it. An empty list makes
        // firstElement throw NoSuchElementException.
        if(solution.getFixedWith()==null || solution.getFixedWith().equals("")){
            solution.setFixingWith(dataRepository.getFixingList(solution.getFixingType()).firstElement().getReference());
        }
        // Diagnostic output on standard error only; it has no effect on the result.
        System.err.println("Fixing Type="+solution.getFixingType()+"   Fixed with="+solution.getFixedWith());
        if(oldOne){
            accessories.add(new product(solution.getFixedWith(),1));
            if(solution.getFixingType()==1 || solution.getFixingType()==2){
                accessories.add(new product("2CTHCCRE2700",1));
            }
            if(solution.getFixingType()==4){
                accessories.add(new product("2CTHCHFP2650",1));
                accessories.add(new product("2CTH0HCP2651",solution.getFixedWith().equals("2CTH0HCC5001")?2:1));
            }
            if(solution.getFixingType()==5){
                accessories.add(new product("2CTHCHFP2650",1));
                accessories.add(new product("2CTH0HCP2651",solution.getFixedWith().equals("2CTHCHCC4001")?2:1));
            }
        }else{
            // New-mode fixing references may carry a quantity after an underscore; "R_3" adds
            // product R with quantity 3.
            String cRef  = getRef(solution.getFixedWith());
            int cQte = getQteRef(solution.getFixedWith());
            accessories.add(new product(cRef,cQte));
            if(solution.getFixingType()==1 || solution.getFixingType()==2){
                accessories.add(new product("2CTHCCRE2700",1));
            }
            if(solution.getFixingType()==4){
                accessories.add(new product("2CTHCHFP2650",1));
                // Two shapes per fixing, packed five to a unit and rounded up. With cQte 3,
                // nbShape is 6, so 6/5 gives 1 and the remainder adds 1, for 2 units. A cQte of 0
                // gives 0.
                int nbShape = cQte*2;
                int qteShape = (nbShape/5) + ((nbShape%5)>0?1:0);
                accessories.add(new product("2CTH0HCP2651",qteShape));
            }
            if(solution.getFixingType()==5){
                accessories.add(new product("2CTHCHFP2650",1));
            }
        }

        if(solution.isWithFlashCounter()){
            accessories.add(new product("2CTH0CCF2004",1));
        }
        
        // Conductor types 0 and 3 share one part and type 4 has its own pair; types 1, 2 and any
        // other value fall to the last branch.
        if(conductorType==0 || conductorType==3){
            accessories.add(new product("2CTH0BRH2779",1));
            
        }else if(conductorType==4){
            accessories.add(new product("7TCA083610R0010",1));
            accessories.add(new product("7TCA083210R0018",1));
        }else{
            accessories.add(new product("2CTH0BRC2780",1));            
        }
        
        
        // G1 is built before G2 and both before the equipment, though each writes to its own
        // field, so the order does not change any result.
        if(this.solution.getGroundG1()!=null){
            manageGround(this.solution.getGroundG1(),true ,conductorType,margin,oldOne);
        }
        if(this.solution.getGroundG2()!=null){
            manageGround(this.solution.getGroundG2(),false,conductorType,margin,oldOne);
        }

        if(this.solution.getEquipoList()!=null){
            manageEquipo(this.solution.getEquipoList(),conductorType,margin,oldOne);
        }
    }

    public Vector<product> getAccessories() {
        return accessories;
    }

    public groundNom getGround1() {
        return ground1;
    }

    public groundNom getGround2() {
        return ground2;
    }

    public Vector<groundNom> getEquipoList() {
        return equipo;
    }

    /**
     * Builds one unlabelled groundNom per equipment entry, with one row per segment and a closing
     * total row. Unlike manageGround, zero-length segments are kept and the first and last
     * segments get no special label or zero count.
     */
    private void manageEquipo(Vector<equipoCharac> equipoList ,int conductorType,float margin , boolean oldOne){
        equipo = new Vector<groundNom>(equipoList.size());
        for(equipoCharac currentEquipo:equipoList){
            groundNom equipoG = new  groundNom("");
            double total=0;

            for(segmentDetail currentSegment : currentEquipo.getSegmentDetail()){
                detailGroundPartlist dgPL = new detailGroundPartlist();

                // The segment length is scaled by margin and rounded, so 10 with a margin of 1.1
                // gives 11. The fixing count below is then three per unit, 33.
                dgPL.setLength(Math.round(currentSegment.getLength() * margin));
                total += dgPL.getLength();

                String label = "";
                int nbFix = (int)(dgPL.getLength() * 3);

                label = editorPanel.getLanguagesString(currentSegment.isForRoof()?"on_roof":"on_wall");
                dgPL.setSituation(label);

                String ref = "";
                String subRef = "";
                int subQte = 0;
                String subRef500 = "2CTH050012Z0000";
                String subRef100 = "2CTH050011Z0000";
                int subQte500 = 0;
                int subQte100 = 0;
                // A negative fixing type still adds the row with its length and label, but it adds
                // no parts.
                if(currentSegment.getFixingType()>=0){
                  if(currentSegment.isForRoof()){
                      // For roof segments, the segment's own fixing reference wins; otherwise a
                      // default is used that depends on whether the conductor type is 4.
                      ref = currentSegment.getFixedWith()!=null&&!currentSegment.getFixedWith().equals("")?currentSegment.getFixedWith():(conductorType==4?"7TCA083580R0107":"2CTHCHPB2772");
                  }else{
                      // Rows are chosen by conductor type and columns by segment fixing type, so
                      // wall fixing types must be 0–2. The old table has four rows, covering
                      // conductor types 0–3, so type 4 always uses the current table.
                      ref = oldOne&&conductorType<oldGroundWallFixing.length?oldGroundWallFixing[conductorType][currentSegment.getFixingType()]:groundWallFixing[conductorType][currentSegment.getFixingType()];
                      // For conductor types 0–3, a second part is added only for wall fixing types
                      // 0 and 1. Type 4 instead adds an extra part for fixing type 2, before the
                      // main one.
                      if(conductorType!=4){
                          switch (currentSegment.getFixingType()){
                              case 0:subRef = oldOne?"2CTH0HCC2696":"2CTH050030Z0000" ;subQte=nbFix; break;
                              // In new mode, fixing type 1 sends the whole count to one reference
                              // chosen by size: 600 goes to subRef500 and 120 goes to subRef100.
                              // The quantity is never split between the two.
                              case 1:if(oldOne){subRef = "2CTH0HRP2705";subQte = nbFix;}else{if(nbFix>=500){subQte500=nbFix;}else{subQte100=nbFix;}} break;
                          }
                      }else{
                          if(currentSegment.getFixingType()==2){
                              dgPL.addToPartList("7TCA083510R0005",nbFix);
                          }
                      }
                  }
                    dgPL.addToPartList(ref , nbFix);
                    if(!subRef.equals("")){
                        dgPL.addToPartList(subRef , subQte );
                    }
                    if(subQte500>0){
                        dgPL.addToPartList(subRef500 , subQte500);
                    }
                    if(subQte100>0){
                        dgPL.addToPartList(subRef100 , subQte100);
                    }
                }
                equipoG.addNewSemgent(dgPL);
            }
            
            // The closing row carries the summed rounded lengths and the conductor reference with
            // quantity 0, so the length, not the quantity, gives the amount of conductor.
            detailGroundPartlist  dgPL = new detailGroundPartlist();
            dgPL.setSituation(editorPanel.getLanguagesString("conductor_totallength"));
            dgPL.setLength(total);
            dgPL.addToPartList(conductorRef[conductorType], 0);
            equipoG.addNewSemgent(dgPL);
            equipo.add(equipoG);
        }
    }

    /**
     * Creates the groundNom and stores it in ground1 or ground2 before filling it. A delivering
     * value of 0 builds both the conductor part and the earthing part, 1 builds only the earthing
     * part, and 2 builds only the conductor part.
     */
    private void manageGround(groundCharac currentGround , boolean g1 ,int conductorType,float margin,boolean oldOne){
        groundNom gPartlist ;
        if(g1){
            ground1 = new groundNom(currentGround.getLabel());
            gPartlist = ground1;
        }else{
            ground2 = new groundNom(currentGround.getLabel());
            gPartlist = ground2;
        }
        if(currentGround.getDelivering()==0 || currentGround.getDelivering()==2){
            double total=0;
            for(segmentDetail currentSegment : currentGround.getSegmentDetail()){
                double length = Math.round(currentSegment.getLength() * margin);
                // Segments that round to zero or less are skipped. The first and last checks below
                // compare against the full list, so a skipped end segment leaves no row with that
                // end label.
                if(length<=0){
                    continue;
                }
                detailGroundPartlist dgPL = new detailGroundPartlist();

                dgPL.setLength(Math.round(currentSegment.getLength() * margin));
                total += dgPL.getLength();

                String label = "";
                int nbFix = (int)(dgPL.getLength() * 3);

                // The first segment is the link row and the last is the earthing connection row;
                // both get a fixing count of 0. Parts are still listed when the fixing type is
                // non-negative, but with quantity 0. A one-segment list takes the first branch.
                if(currentGround.getSegmentDetail().firstElement().equals(currentSegment)){
                    label = editorPanel.getLanguagesString("lightning_rod_link");
                    nbFix = 0;
                }else if (currentGround.getSegmentDetail().lastElement().equals(currentSegment)){
                    label = editorPanel.getLanguagesString("connection_to_earthing_system");
                    nbFix = 0;
                }
                else if(currentSegment.getFixingType() == -1&&!currentSegment.getFixedWith().equals("")) {
                    label = editorPanel.getLanguagesString("on_pylon");
                } else {
                    label = editorPanel.getLanguagesString(currentSegment.isForRoof()?"on_roof":"on_wall");
                }
                dgPL.setSituation(label);

                String ref = "";
                String subRef = "";
                int subQte = 0;
                String subRef500 = "2CTH050012Z0000";
                String subRef100 = "2CTH050011Z0000";
                int subQte500 = 0;
                int subQte100 = 0;
                if(currentSegment.getFixingType()>=0){
                    if(currentSegment.isForRoof()){
                        ref = currentSegment.getFixedWith()!=null&&!currentSegment.getFixedWith().equals("")?currentSegment.getFixedWith():(conductorType==4?"7TCA083580R0107":"2CTHCHPB2772");
                    }else{
                        // The wall lookup indexes both tables with the segment fixing type, so
                        // wall segments need fixing types 0–2 or the lookup throws
                        // ArrayIndexOutOfBoundsException.
                        ref = oldOne&&conductorType<oldGroundWallFixing.length?oldGroundWallFixing[conductorType][currentSegment.getFixingType()]:groundWallFixing[conductorType][currentSegment.getFixingType()];
                        if(conductorType!=4){
                            switch (currentSegment.getFixingType()){
                                case 0:subRef = oldOne?"2CTH0HCC2696":"2CTH050030Z0000" ;subQte=nbFix; break;
                                case 1:if(oldOne){subRef = "2CTH0HRP2705";subQte = nbFix;}else{if(nbFix>=500){subQte500=nbFix;}else{subQte100=nbFix;}} break;
                            }
                        }else{
                            if(currentSegment.getFixingType()==2){
                                dgPL.addToPartList("7TCA083510R0005",nbFix);
                            }
                        }
                    }
                    dgPL.addToPartList(ref , nbFix);
                    if(!subRef.equals("")){
                        dgPL.addToPartList(subRef , subQte );
                    }
                    if(subQte500>0){
                        dgPL.addToPartList(subRef500 , subQte500);
                    }
                    if(subQte100>0){
                        dgPL.addToPartList(subRef100 , subQte100);
                    }
                }else{
                  // For a negative fixing type, the segment's own reference is listed at three per
                  // unit length, or at 0 on the end segments.
                  if(!currentSegment.getFixedWith().equals("")){
                      dgPL.addToPartList(currentSegment.getFixedWith() , nbFix );
                  }
                }
                gPartlist.addNewSemgent(dgPL);
            }
            detailGroundPartlist  dgPL = new detailGroundPartlist();
            dgPL.setSituation(editorPanel.getLanguagesString("conductor_totallength"));
            // The total is rounded again, although each added length was already rounded.
            dgPL.setLength(Math.round(total));
            dgPL.addToPartList(conductorRef[conductorType], 0);
            gPartlist.addNewSemgent(dgPL);
            gPartlist.addAccessory(new product(protectingTube[conductorType],1));
        }

        // Earthing parts: the inspection part depends on regard type 0–2 and any other regard type
        // adds none. Conductor type 4 replaces that choice with a single reference.
        if(currentGround.getDelivering()<=1){
            if(conductorType==4){
                gPartlist.addAccessory(new product("2CTH130002R0000",1));
            }else{
                switch (currentGround.getRegard().getType()){
                    case 0 : gPartlist.addAccessory(new product("2CTH0RVH3073",1)); break;
                    case 1 : gPartlist.addAccessory(new product("2CTH0RVH3074",1)); break;
                    case 2 : gPartlist.addAccessory(new product("2CTH0RVH3071",1)); break;
                }
            }
            if(currentGround.getRegard().isWithBarreEqui()){
                gPartlist.addAccessory(new product("2CTH0BLH2707",1));
            }
            if(currentGround.getRegard().isWithJoint()){
                gPartlist.addAccessory(new product("2CTH0JCH2708",1));
            }

            // Ground types 0 and 1 add fixed counts of parts. Type 2 scales its counts by the
            // earth grid count, and any other ground type adds no parts here.
            switch (currentGround.getGroungType()){
                case 0 : gPartlist.addAccessory(new product("2CTH0RPO2840",1));
                    gPartlist.addAccessory(new product((conductorType==4?"7TCA083010R0097":"2CTH040001R0000"),25));
                    gPartlist.addAccessory(new product((oldOne?"2CTH0BMA0019":"2CTH0BMA0020"),1));
                    gPartlist.addAccessory(new product((conductorType==4?"7TCA083110R0024":"2CTHCPCS1920"),3));
                    gPartlist.addAccessory(new product((conductorType==4?"7TCA083220R0016":"2CTH0CRH4020"),3));


                    if(currentGround.getWithGroundConnection()){
                        gPartlist.addAccessory(new product("2CTH040005R0000",10));
                        gPartlist.addAccessory(new product("2CTHCPRC8000",2));
                        gPartlist.addAccessory(new product("2CTH0HAR2845",30));
                    }
                    break;

                case 1 :gPartlist.addAccessory(new product((oldOne?"2CTH0BMA0019":"2CTH0BMA0020"),2));
                    gPartlist.addAccessory(new product((conductorType==4?"7TCA083010R0097":"2CTH040001R0000"),10));
                    if(conductorType==4){
                        gPartlist.addAccessory(new product("7TCA083110R0024",3));
                        gPartlist.addAccessory(new product("7TCA083220R0016",3));
                    }else{
                        gPartlist.addAccessory(new product("2CTHCPVB2010",6));
                    }
                    gPartlist.addAccessory(new product((conductorType==4?"7TCA083220R0016":"2CTH0CRH4020"),3));
                    if(currentGround.getWithGroundConnection()){
                        gPartlist.addAccessory(new product("2CTH040005R0000",10));
                        gPartlist.addAccessory(new product("2CTHCPRC8000",2));
                        gPartlist.addAccessory(new product("2CTH0HAR2845",30));
                    }
                    break;
                
                // Each grid adds two conductor lengths, one grid part set and one connector. For
                // example, 3 grids give 6, 3 and 3, and with a ground connection they add 30, 6
                // and 90 more.
                case 2: int nbGrilleTerre = currentGround.getNbEarthGrid();
                    int nbBarrette = 1 + ((currentGround.getNbEarthGrid() - 1)*2);
                    gPartlist.addAccessory(new product((conductorType==4?"7TCA083010R0097":"2CTH040001R0000"),nbGrilleTerre*2));
                    if(conductorType==4){
                        gPartlist.addAccessory(new product("7TCA083150R0023",nbGrilleTerre));
                        gPartlist.addAccessory(new product("7TCA083610R0010",nbGrilleTerre));
                    }else{
                        gPartlist.addAccessory(new product("2CTHCGMD1020",nbGrilleTerre));
                    }
                    gPartlist.addAccessory(new product("2CTH0BRH2779",nbGrilleTerre));
                    if(currentGround.getWithGroundConnection()){
                        gPartlist.addAccessory(new product("2CTH040005R0000",nbGrilleTerre*10));
                        gPartlist.addAccessory(new product("2CTHCPRC8000",nbGrilleTerre*2));
                        gPartlist.addAccessory(new product("2CTH0HAR2845",nbGrilleTerre*30));
                    }
                    break;
            }
            // These two parts end every ground whose earthing part is built, whatever its ground
            // type.
            gPartlist.addAccessory(new product("2CTH0BRC2780",1));
            gPartlist.addAccessory(new product("2CTH0PSH2009",1));
        }

    }
}
