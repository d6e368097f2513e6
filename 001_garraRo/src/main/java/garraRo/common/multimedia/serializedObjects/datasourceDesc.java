/*
 * Describes a data source and how it links to master data sources. Links are kept either as a
 * single master pair, master_DS_Id with master_Key_Id, or, once addRelation has been called, as a
 * map from master data source id to strings of the form "masterKey >> detailKey". Most queries
 * check whether the map is null to choose between the two forms. The title and the set of
 * sub-relation ids are transient, so they are null again after deserialization, and clone copies
 * the map list by list so relation edits on a copy stay separate.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class datasourceDesc implements Serializable, Cloneable {

    /**
     * serialVersionUID
     */
    static final long serialVersionUID = 1L;

    String dataSource_Id;
    boolean multiFilters;
    boolean masterManagedIndependently = false;
    String master_DS_Id;
    String master_Key_Id;
    /**
     * Null until the first addRelation. removeRelation and checkDataSources drop entries whose
     * list is empty.
     */
    HashMap<String, LinkedList<String>> relation;
    LinkedList<String> master_KeyId_List;
    transient String title;
    transient Vector<String> subRelations;

    public datasourceDesc(String dataSource_Id) {
        this.dataSource_Id = dataSource_Id;
    }

    public void setRsc_Title(String value) {
        this.title = value;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Returns the transient title, which is null until setRsc_Title is called and again after
        // deserialization.
        return (title);
    }

    public String getDataSource_Id() {
        return dataSource_Id;
    }

    public void setMultiFilters(boolean value) {
        multiFilters = value;
    }

    public boolean isMultiFilter() {
        return multiFilters;
    }

    public void setMasterManagedIndependently(boolean value) {
        masterManagedIndependently = value;
    }

    public boolean isMasterManagedIndependently() {
        return masterManagedIndependently;
    }

    public void setmaster_DS_Id(String value) {
        master_DS_Id = value;
    }

    public String getmaster_DS_Id() {
        return master_DS_Id;
    }

    public void setmaster_Key_Id(String value) {
        master_Key_Id = value;
    }

    /**
     * Creates the vector on first use and ignores duplicates, so hasSubRelationDS turns true after
     * the first call.
     */
    public void addSubRelationDS(String dsId) {
        if (subRelations == null) {
            subRelations = new Vector<String>();
        }
        if (!subRelations.contains(dsId)) {
            subRelations.add(dsId);
        }
    }

    public boolean hasSubRelationDS() {
        return (subRelations != null);
    }

    public Vector<String> getSubRelationDS() {
        return subRelations;
    }

    /**
     * Returns null when there is no map, the map is empty or the id has no entry; otherwise it
     * returns the live list, so changes to it alter this description.
     */
    public LinkedList<String> getRelations(Object masterId) {
        if (relation != null && relation.size() > 0) {
            return relation.get(masterId);
        }
        return null;
    }

    /**
     * With a map, returns its keys in HashMap order; without one, returns the single master id if
     * it is neither null nor empty, else an empty vector.
     */
    public Vector<String> getMasterList() {

        Vector<String> res = new Vector<String>();
        if (relation == null) {
            if (master_DS_Id != null && !master_DS_Id.equals("")) {
                res.add(master_DS_Id);
            }
        } else {
            res.addAll(relation.keySet());
        }

        return res;
    }

    /**
     * Finds the master of a detail key: with relation {DS1: ["id >> custId"]}, element "custId"
     * gives {"DS1", "id"}. The first match ends both loops, and no match leaves {"", ""}. Without
     * a map it returns the single pair, whose parts may be null.
     */
    public String[] getMasterInfo(String element) {
        String[] masterId = {"", ""};
        if (relation != null) {
            for (String currentMasterId : relation.keySet()) {
                LinkedList<String> currentLinkedList = relation.get(currentMasterId);

                // each relation element reads "masterKey >> detailKey"
                for (String relationElement : currentLinkedList) {

                    String masterKey = relationElement.substring(0, relationElement.indexOf(" >> "));
                    String detailKey = relationElement.substring(relationElement.indexOf(" >> ") + 4);

                    if (detailKey.equals(element)) {
                        masterId[0] = currentMasterId;
                        masterId[1] = masterKey;
                        break;
                    }
                }

                if (!masterId[0].equals("")) {
                    break;
                }
            }
        } else {
            masterId[0] = getmaster_DS_Id();
            masterId[1] = master_Key_Id;
        }

        return masterId;
    }

    /**
     * Removal happens in a second loop because removing from the map while iterating its key set
     * would throw ConcurrentModificationException. Requires the map to exist.
     */
    public void checkDataSources() {
        Vector<String> datasourceToRemove = new Vector<String>();
        for (String currentMasterId : relation.keySet()) {
            LinkedList<String> currentLinkedList = relation.get(currentMasterId);
            if (currentLinkedList.size() == 0) {
                datasourceToRemove.add(currentMasterId);
            }
        }

        for (String currentMasterId : datasourceToRemove) {
            relation.remove(currentMasterId);

        }

    }

    /**
     * Compares whole relation strings, so element must be in the "masterKey >> detailKey" form. A
     * null ds searches every master's list; otherwise only that master's list is searched.
     */
    public boolean isAlreadyLinked(String ds, String element) {
        boolean found = false;

        if (relation != null && relation.size() > 0) {
            if (ds == null) {

                for (LinkedList<String> currentLL : relation.values()) {
                    for (String currentElement : currentLL) {
                        if (currentElement.equals(element)) {
                            found = true;
                            break;

                        }
                    }
                    if (found) {
                        break;

                    }
                }
            } else {
                LinkedList<String> ll = relation.get(ds);

                if (ll != null) {
                    for (String currentElement : ll) {
                        if (currentElement.equals(element)) {
                            found = true;
                            break;

                        }
                    }
                }
            }

        }
        return found;
    }

    /**
     * Builds ids by joining a data source id and a key with no separator. For master, {DS1: ["id
     * >> custId"]} gives "DS1id"; for detail, with dataSource_Id "ORD", it gives "ORDcustId".
     * Without a map, master gives master_DS_Id plus master_Key_Id and detail gives an empty
     * vector.
     */
    public Vector<String> getAllLinkedFields(boolean master) {

        Vector<String> res = new Vector<String>();

        if (relation == null) {

            if (master) {
                String masterKey = getmaster_DS_Id() + getmaster_Key_Id();
                res.add(masterKey);
            } else {
                String detailKey = dataSource_Id;
            }
        } else {
            for (String currentMasterId : relation.keySet()) {
                LinkedList<String> currentLinkedList = relation.get(currentMasterId);

                for (String relationElement : currentLinkedList) {
                    if (master) {
                        String masterKey = currentMasterId + relationElement.substring(0, relationElement.indexOf(" >> "));

                        res.add(masterKey);
                    } else {
                        String detailKey = dataSource_Id + relationElement.substring(relationElement.indexOf(" >> ") + 4);
                        res.add(detailKey);
                    }
                }
            }
        }


        return res;
    }

    public HashMap<String, LinkedList<String>> getRelations() {
        return relation;

    }

    public boolean hasRelation(String masterId) {
        boolean found = false;
        if (relation != null) {
            found = relation.containsKey(masterId);
        }
        return found;
    }

    /**
     * Appends the element to the master's list, creating the list and the map as needed;
     * duplicates are kept. master_Key_Id is cleared on every call.
     */
    public void addRelation(String masterId, String relationElement) {
        if (relation == null) {
            relation = new HashMap<String, LinkedList<String>>();
        }
        LinkedList currentList;
        if (relation == null || ((currentList = relation.get(masterId)) == null)) {
            currentList = new LinkedList<String>();
        }

        currentList.add(relationElement);

        if (!relation.containsKey(masterId)) {
            relation.put(masterId, currentList);
        }

        master_Key_Id = null;
    }

    public void removeAllRelations(Object masterId) {

        relation.remove(masterId);
    }

    /**
     * Drops the master's entry once its last element is removed. The map and an entry for masterId
     * must exist.
     */
    public void removeRelation(String masterId, Object relationElement) {
        LinkedList currentLinkedList = relation.get(masterId);

        if (currentLinkedList.contains(relationElement)) {
            currentLinkedList.remove(relationElement);
            if (currentLinkedList.size() == 0) {
                relation.remove(masterId);
            }
        }
    }

    public boolean hasRelations() {
        return (relation != null && relation.size() > 0);
    }

    public String getmaster_Key_Id() {

        return master_Key_Id;
    }

    /**
     * Clears both key fields; master_DS_Id and the map stay unchanged.
     */
    public void resetKeyIdList() {
        master_KeyId_List = null;
        master_Key_Id = null;
    }

    @Override
    public Object clone() {
        try {
            final datasourceDesc copie = (datasourceDesc) super.clone();

            // The copy gets its own map and lists. The map stays null when the original's is, so
            // the copy keeps the single master pair. Copying any relation clears the copy's
            // master_Key_Id. subRelations and master_KeyId_List stay shared.
            copie.relation = (relation == null) ? null : new HashMap<String, LinkedList<String>>();

            if (relation != null) {
                for (String currentMasterId : relation.keySet()) {
                    LinkedList<String> currentLinkedList = relation.get(currentMasterId);

                    for (String currentRelation : currentLinkedList) {
                        copie.addRelation(currentMasterId, currentRelation);

                    }
                }

            }

            return copie;
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }
}
