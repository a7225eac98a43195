// Stand-in for the Baidu search SDK's SuggestionResult: the places suggested for the typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    public SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
        this.error = error;
        this.suggestions = suggestions != null ? suggestions : new ArrayList<SuggestionInfo>();
    }

    /** The suggestions (empty when none was found). */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        /** The suggested place's name. */
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
    }
}
