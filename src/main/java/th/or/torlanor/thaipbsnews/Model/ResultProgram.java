/*
 * Models one page of a program listing as Gson reads it from JSON: the top level carries the
 * paging counters and a list of Items, and each Item describes a program with its texts, social
 * links, flags, publish window, images and the tags, persons and playlists tied to it. Field names
 * are written in snake_case so Gson matches them to JSON keys by name, without annotations, except
 * for Sizes.defaults. Image data nests two levels deep: an Item's display or cover image holds
 * Sizes, which holds up to four SizeDetail entries with width, height and url. Everything is plain
 * storage, and no method computes, validates or links values.
 */
package th.or.torlanor.thaipbsnews.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultProgram {

    /**
     * The paging counters are copied from the response as given. This class derives none of them
     * and does not check them against the length of items, and missing keys leave them at 0.
     */
    private int current_page;
    private int from;
    private int last_page;
    private int per_page;
    private int to;
    private int total;
    /**
     * Null, not empty, when the reply has no items key, so callers should check it before
     * iterating or taking its size.
     */
    private List<Items> items;

    public int getCurrent_page() {
        return current_page;
    }

    public int getFrom() {
        return from;
    }

    public List<Items> getItems() {
        return items;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTo() {
        return to;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static, so it can be created without a ResultProgram instance. Holds one program: absent
     * ints stay 0, absent booleans stay false, and absent strings, objects and lists stay null.
     */
    public static class Items {

        private int id;
        /**
         * category uses the same Detail shape as persons and tags, so one class serves all three.
         * category_id sits beside it as a bare number, and nothing here keeps the two in step.
         */
        private Detail category;
        private int category_id;
        private int component_id;
        private String title;
        private String title_alternative;
        /**
         * key and canonical_url are kept as raw strings, and nothing here builds or checks a link
         * from them.
         */
        private String key;
        private String canonical_url;
        private String website;
        private String youtube;
        private String facebook;
        private String twitter;
        private String instagram;
        private String mail;
        private String tagline;
        private String description;
        /**
         * The created and updated timestamps and the start and end publish values are unparsed
         * strings. This class does no parsing, so compare or sort them only after parsing them
         * yourself.
         */
        private String updated_at;
        private String created_at;
        /**
         * The flags below default to false when their key is absent, so false also covers a value
         * that was never sent.
         */
        private boolean is_old_program;
        /**
         * Id fields such as this one and gallery_id are 0 when absent, and callers cannot tell
         * that apart from a real 0.
         */
        private int recommended_video_collection_id;
        private String episode_list_name;
        private String person_list_name;
        private int gallery_id;
        private String status;
        private boolean closed_captions;
        private boolean audio_desc;
        private boolean soundtrack;
        private boolean restricted_license;
        /**
         * display_image and cover_image share the same key and sizes shape but are separate
         * classes: DisplayImage is static, while CoverImage is an inner class of Items.
         */
        private DisplayImage display_image;
        private String start_publish;
        private String end_publish;
        private String schedule;
        private CoverImage cover_image;

        /**
         * persons and tags reuse Detail, with each entry carrying an id, name, key and hidden
         * state.
         */
        private List<Detail> persons;

        /**
         * playlist_ids_list holds bare ids, while playlists holds full Playlists objects. Each
         * list is filled from its own key, and nothing checks that the two match.
         */
        private List<Integer> playlist_ids_list;

        private List<Detail> tags;

        private List<Playlists> playlists;

        /**
         * The accessors below mirror the fields one to one. Boolean getters use the is prefix,
         * which gives isIs_old_program for is_old_program.
         */
        public String getCanonical_url() {
            return canonical_url;
        }

        public Detail getCategory() {
            return category;
        }

        public int getCategory_id() {
            return category_id;
        }

        public int getComponent_id() {
            return component_id;
        }

        public CoverImage getCover_image() {
            return cover_image;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public DisplayImage getDisplay_image() {
            return display_image;
        }

        public String getEnd_publish() {
            return end_publish;
        }

        public String getEpisode_list_name() {
            return episode_list_name;
        }

        public String getFacebook() {
            return facebook;
        }

        public int getGallery_id() {
            return gallery_id;
        }

        public int getId() {
            return id;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getKey() {
            return key;
        }

        public String getMail() {
            return mail;
        }

        public String getPerson_list_name() {
            return person_list_name;
        }

        public List<Detail> getPersons() {
            return persons;
        }

        public List<Integer> getPlaylist_ids_list() {
            return playlist_ids_list;
        }

        public List<Playlists> getPlaylists() {
            return playlists;
        }

        public int getRecommended_video_collection_id() {
            return recommended_video_collection_id;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getStart_publish() {
            return start_publish;
        }

        public String getStatus() {
            return status;
        }

        public String getTagline() {
            return tagline;
        }

        public List<Detail> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_alternative() {
            return title_alternative;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getWebsite() {
            return website;
        }

        public String getYoutube() {
            return youtube;
        }

        public boolean isAudio_desc() {
            return audio_desc;
        }

        public boolean isClosed_captions() {
            return closed_captions;
        }

        public boolean isIs_old_program() {
            return is_old_program;
        }

        public boolean isRestricted_license() {
            return restricted_license;
        }

        public boolean isSoundtrack() {
            return soundtrack;
        }

        /**
         * Setters store the given value or reference as is, with no null check and no copy of
         * lists. A caller that later changes a list it passed in also changes this item.
         */
        public void setAudio_desc(boolean audio_desc) {
            this.audio_desc = audio_desc;
        }

        public void setCanonical_url(String canonical_url) {
            this.canonical_url = canonical_url;
        }

        public void setCategory(Detail category) {
            this.category = category;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setClosed_captions(boolean closed_captions) {
            this.closed_captions = closed_captions;
        }

        public void setComponent_id(int component_id) {
            this.component_id = component_id;
        }

        public void setCover_image(CoverImage cover_image) {
            this.cover_image = cover_image;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplay_image(DisplayImage display_image) {
            this.display_image = display_image;
        }

        public void setEnd_publish(String end_publish) {
            this.end_publish = end_publish;
        }

        public void setEpisode_list_name(String episode_list_name) {
            this.episode_list_name = episode_list_name;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        public void setGallery_id(int gallery_id) {
            this.gallery_id = gallery_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInstagram(String instagram) {
            this.instagram = instagram;
        }

        public void setIs_old_program(boolean is_old_program) {
            this.is_old_program = is_old_program;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public void setPerson_list_name(String person_list_name) {
            this.person_list_name = person_list_name;
        }

        public void setPersons(List<Detail> persons) {
            this.persons = persons;
        }

        public void setPlaylist_ids_list(List<Integer> playlist_ids_list) {
            this.playlist_ids_list = playlist_ids_list;
        }

        public void setPlaylists(List<Playlists> playlists) {
            this.playlists = playlists;
        }

        public void setRecommended_video_collection_id(int recommended_video_collection_id) {
            this.recommended_video_collection_id = recommended_video_collection_id;
        }

        public void setRestricted_license(boolean restricted_license) {
            this.restricted_license = restricted_license;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public void setSoundtrack(boolean soundtrack) {
            this.soundtrack = soundtrack;
        }

        public void setStart_publish(String start_publish) {
            this.start_publish = start_publish;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTagline(String tagline) {
            this.tagline = tagline;
        }

        public void setTags(List<Detail> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_alternative(String title_alternative) {
            this.title_alternative = title_alternative;
        }

        public void setTwitter(String twitter) {
            this.twitter = twitter;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public void setYoutube(String youtube) {
            this.youtube = youtube;
        }

        /**
         * Shared shape for a category, person or tag entry. hidden and hidden_at are stored
         * separately, and nothing here keeps one consistent with the other.
         */
        public static class Detail {

            private int id;
            private String name;
            private String key;
            private String hidden_at;
            private String created_at;
            private String updated_at;
            private boolean hidden;

            /**
             * taxonomy_id is 0 when the key is missing, like every int field in these models.
             */
            private int taxonomy_id;

            public String getCreated_at() {
                return created_at;
            }

            public String getHidden_at() {
                return hidden_at;
            }

            public int getId() {
                return id;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public int getTaxonomy_id() {
                return taxonomy_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public boolean isHidden() {
                return hidden;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHidden(boolean hidden) {
                this.hidden = hidden;
            }

            public void setHidden_at(String hidden_at) {
                this.hidden_at = hidden_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTaxonomy_id(int taxonomy_id) {
                this.taxonomy_id = taxonomy_id;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }

        /**
         * Has the same fields as DisplayImage. Because it is a non-static inner class, building
         * one in Java needs an enclosing Items, as in item.new CoverImage().
         */
        public class CoverImage {

            private String key;
            private Sizes sizes;

            public String getKey() {
                return key;
            }

            public Sizes getSizes() {
                return sizes;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setSizes(Sizes sizes) {
                this.sizes = sizes;
            }
        }

        /**
         * Holds an image key and its Sizes. Either one is null when missing from the JSON.
         */
        public static class DisplayImage {

            private String key;
            private Sizes sizes;

            public String getKey() {
                return key;
            }

            public Sizes getSizes() {
                return sizes;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setSizes(Sizes sizes) {
                this.sizes = sizes;
            }
        }


        /**
         * One playlist attached to a program. reversed and unlisted default to false when absent,
         * and title, type and key are unparsed strings.
         */
        public static class Playlists{

            private int id;
            private List<Objects> objects;
            private boolean reversed;
            private String title;
            private String type;
            private String key;
            private boolean unlisted;

            public int getId() {
                return id;
            }

            public List<Objects> getObjects() {
                return objects;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getKey() {
                return key;
            }

            public boolean isReversed() {
                return reversed;
            }

            public boolean isUnlisted() {
                return unlisted;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setObjects(List<Objects> objects) {
                this.objects = objects;
            }

            public void setReversed(boolean reversed) {
                this.reversed = reversed;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnlisted(boolean unlisted) {
                this.unlisted = unlisted;
            }


            public static class Objects{

            }
        }

        /**
         * Holds up to four SizeDetail entries, keyed medium, small, default and large. Any size
         * the JSON lacks stays null, so code picking an image must be ready to fall back to
         * another size.
         */
        public class Sizes {

            private SizeDetail medium;
            private SizeDetail small;
            /**
             * default is a Java keyword, so the field is named defaults and the annotation maps it
             * back to the JSON key. The getter is getDefault, while the setter is setDefaults.
             */
            @SerializedName("default")
            private SizeDetail defaults;
            private SizeDetail large;

            public SizeDetail getDefault() {
                return defaults;
            }

            public SizeDetail getLarge() {
                return large;
            }

            public SizeDetail getMedium() {
                return medium;
            }

            public SizeDetail getSmall() {
                return small;
            }

            public void setDefaults(SizeDetail defaults) {
                this.defaults = defaults;
            }

            public void setLarge(SizeDetail large) {
                this.large = large;
            }

            public void setMedium(SizeDetail medium) {
                this.medium = medium;
            }

            public void setSmall(SizeDetail small) {
                this.small = small;
            }
        }
    }

    /**
     * Declared directly inside ResultProgram, outside Items, yet used by Items.Sizes. width and
     * height are 0 and url is null when absent, so a 0 dimension may mean the key was not sent.
     */
    public class SizeDetail {

        private int width;
        private int height;
        private String url;

        /**
         * The getters and setters are plain field access, with no range check on width or height
         * and no check on url.
         */
        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
