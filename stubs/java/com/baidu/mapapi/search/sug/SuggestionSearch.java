// Stand-in for the Baidu search SDK's SuggestionSearch: suggests the places of baidu-places.tsv (see
// core.Places) whose name or address holds the typed text, at most 10, in the file's order; with
// citylimit only those of the given city. The result reaches the listener on the main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;

    private volatile OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        String typed = option.keyword == null ? "" : option.keyword.trim().toLowerCase(Locale.ROOT);
        if (!typed.isEmpty()) {
            for (Places.Place place : Places.all()) {
                if (list.size() == MAX_SUGGESTIONS) {
                    break;
                }
                boolean hit = place.name.toLowerCase(Locale.ROOT).contains(typed)
                        || place.address.toLowerCase(Locale.ROOT).contains(typed);
                if (hit && (!option.citylimit || place.inCity(option.city))) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place.name;
                    info.city = place.city;
                    info.district = place.district;
                    info.pt = place.location;
                    info.uid = place.uid;
                    list.add(info);
                }
            }
        }
        final SuggestionResult result = new SuggestionResult(
                list.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, list);
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                OnGetSuggestionResultListener l = listener;
                if (l != null) {
                    l.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }
}
