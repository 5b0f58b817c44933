package com.valvarex.rentparkuser.model;

import com.valvarex.rentparkuser.network.APIConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A list of ArrangementItem rows, filled from a JSON array of {title, picture, note} objects.
 */
public class Highlight {

    private ArrayList<ArrangementItem> arrangements = new ArrayList<>();

    public ArrayList<ArrangementItem> getArrangements() {
        return arrangements;
    }

    /**
     * A null array leaves the rows unchanged; otherwise they are replaced. Non-object entries are
     * skipped.
     */
    public void parseArrangements(JSONArray arrangementsArray) {
        if (arrangementsArray == null) {
            return;
        }

        arrangements.clear();

        for (int i = 0; i < arrangementsArray.length(); i++) {
            JSONObject arrangement = arrangementsArray.optJSONObject(i);
            if (arrangement != null) {
                arrangements.add(new ArrangementItem(arrangement.optString(APIConstants.Params.TITLE),
                        arrangement.optString(APIConstants.Params.PICTURE),
                        arrangement.optString(APIConstants.Params.NOTE)));
            }
        }
    }
}
