package com.fentaza.dm.websocket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A market page. tagDiplay "3" is a flat page listing its own code_ids; otherwise the page is
 * made of tags, each with its symbol ids.
 */
public class ProductCategory implements Serializable {
    private String title;
    private int sort;
    private boolean display;
    private String tagDiplay;
    private ArrayList<Long> code_ids;
    private List<Tags> tagsList;

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getTagDiplay() {
        return tagDiplay;
    }

    public ArrayList<Long> getCode_ids() {
        return code_ids;
    }

    public List<Tags> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<Tags> tagsList) {
        this.tagsList = tagsList;
    }

    /**
     * A group of symbols on a page. group_symbol_list is filled by DMManager from code_ids and
     * the symbols of the login.
     */
    public static class Tags implements Serializable {
        private String title;
        private int sort;
        private ArrayList<Long> code_ids;
        private ArrayList<GroupSymbol> group_symbol_list;

        public String getTitle() {
            return title;
        }

        public int getSort() {
            return sort;
        }

        public ArrayList<Long> getCode_ids() {
            return code_ids;
        }

        public ArrayList<GroupSymbol> getGroup_symbol_list() {
            return group_symbol_list;
        }

        public void setGroup_symbol_list(ArrayList<GroupSymbol> group_symbol_list) {
            this.group_symbol_list = group_symbol_list;
        }
    }
}
