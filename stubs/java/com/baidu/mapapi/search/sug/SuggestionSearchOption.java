// Stand-in for the Baidu search SDK's SuggestionSearchOption: the typed text, the city, and whether only
// places of that city are suggested.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;
    boolean citylimit;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean citylimit) {
        this.citylimit = citylimit;
        return this;
    }
}
