/*
 * Starts a search with paging cursors; returns nothing, so results arrive elsewhere.
 */
package app.search;

public interface SearchLoader {
    void search(String type, String keyword, int page, String lastIdNews, String lastIdProgram, String last_datetime_program, String last_datetime_news);
}
