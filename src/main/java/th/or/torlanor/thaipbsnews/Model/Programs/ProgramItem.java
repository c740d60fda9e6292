/*
 * Carries one program item in flat fields, plus three nested objects for the program, the category
 * and the display image. The identity values (id, request_type, category_id, program_id) and the
 * text fields are read-only. The bookmark and rating fields have setters whose types match the
 * bookmark fields and RatingModel's answer, so a screen can copy a new state into the item it
 * already shows without reloading it.
 */
package th.or.torlanor.thaipbsnews.Model.Programs;

import th.or.torlanor.thaipbsnews.Model.ResultProgram;

/**
 * One program episode or clip as the program lists and the video page carry it. The category and
 * the display image use ResultProgram.Items' classes, which have the same shape.
 */
public class ProgramItem {
    private int id;
    private int request_type;
    private int category_id;
    private int program_id;
    /**
     * Stays 0 until the answer or setBookmark_id gives a value.
     */
    private int bookmark_id;
    private boolean bookmark_available;
    private boolean rating_status;
    /**
     * A float, so a rating such as 3.5 keeps its fraction; RatingModel returns the same type, so
     * its value passes to setRating_count unchanged.
     */
    private float rating_count;
    private String title;
    private String hashtags;
    private String shareurl;
    private String first_aired_at;
    private String schedule;
    private String description;
    private String source_key;
    private String source_type;
    private String oldest_time;
    private String embedded_url;
    private Program program;
    /**
     * Borrowed from ResultProgram.Items, so any change to those nested classes changes this item's
     * shape too.
     */
    private ResultProgram.Items.Detail category;
    private ResultProgram.Items.DisplayImage display_image;

    public int getId() {
        return id;
    }

    public int getRequest_type() {
        return request_type;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getProgram_id() {
        return program_id;
    }

    public int getBookmark_id() {
        return bookmark_id;
    }

    public void setBookmark_id(int bookmark_id) {
        this.bookmark_id = bookmark_id;
    }

    public boolean isBookmark_available() {
        return bookmark_available;
    }

    public void setBookmark_available(boolean bookmark_available) {
        this.bookmark_available = bookmark_available;
    }

    public boolean isRating_status() {
        return rating_status;
    }

    public void setRating_status(boolean rating_status) {
        this.rating_status = rating_status;
    }

    public float getRating_count() {
        return rating_count;
    }

    public void setRating_count(float rating_count) {
        this.rating_count = rating_count;
    }

    public String getTitle() {
        return title;
    }

    public String getHashtags() {
        return hashtags;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getFirst_aired_at() {
        return first_aired_at;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getDescription() {
        return description;
    }

    public String getSource_key() {
        return source_key;
    }

    public String getSource_type() {
        return source_type;
    }

    public String getOldest_time() {
        return oldest_time;
    }

    public String getEmbedded_url() {
        return embedded_url;
    }

    /**
     * The program the item belongs to; null for items that are not part of a program.
     */
    public Program getProgram() {
        return program;
    }

    public ResultProgram.Items.Detail getCategory() {
        return category;
    }

    public ResultProgram.Items.DisplayImage getDisplay_image() {
        return display_image;
    }

    /**
     * Only the schedule is read from the nested program. The item also has its own schedule field,
     * so the two can differ and callers choose which one to show.
     */
    public static class Program {
        private String schedule;

        public String getSchedule() {
            return schedule;
        }
    }
}
