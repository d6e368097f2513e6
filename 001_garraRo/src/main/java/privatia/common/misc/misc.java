/*
 * Price-list lookups over the collection held in the application's shared settings. getPriceList
 * returns the first list whose id matches and falls back to the last list in the collection.
 * checkPLAvailability walks the same collection and marks each list by whether its file exists on
 * disk.
 */
package privatia.common.misc;

import com.common.serializedObjects.pricelist;

import java.io.File;

import privatia.PrivaTia;

public class misc {

    public static boolean checkPriceListAvailability(int id) {
        return true;
    }

    public static pricelist getPriceList(int id) {
        pricelist result = null;
        for (pricelist currentPriceList : PrivaTia.currentApplicationSettings.getPriceLists()) {
            if (currentPriceList.getId() == id) {
                result = currentPriceList;
                break;
            }
        }

        // With an empty collection, lastElement throws NoSuchElementException rather than
        // returning null.
        if (result == null) {
            //sinon on prend la dernière liste
            result = PrivaTia.currentApplicationSettings
                    .getPriceLists().lastElement();
        }

        return result;
    }

    public static void checkPLAvailability() {
        if (PrivaTia.currentApplicationSettings.getPriceLists() == null) {
            return;
        }
        for (pricelist currentPriceList : PrivaTia.currentApplicationSettings.getPriceLists()) {
            File file = new File(currentPriceList.getFilePath());
            currentPriceList.setAvailable(file.exists());
        }
    }
}
