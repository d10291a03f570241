// Stand-in for Baidu's suggestion result: holds the entries the suggestion stand-in found (it finds none).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * SuggestionInfo fields are package-private in this stub; the SDK makes them public.
 */
public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        String key;
        String city;
        String district;
        LatLng pt;

        public String getKey() {
            return key;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
