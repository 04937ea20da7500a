// Stand-in for the Baidu map SDK's MKSuggestionResult: a search-suggestion answer. The app only receives it as a
// listener parameter and never reads it, so it has no members.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
