package com.game.foxzin.models;

/**
 * One game as parsed from a post of the posts API. Every value is kept as the string it arrived
 * as; width and height are parsed where the player is chosen.
 */
public class GamesModel {
    private String name;
    private String pages;
    private String gameurl;
    private String assetlist;
    private String slug;
    private String width;
    private String height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getGameurl() {
        return gameurl;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public String getAssetlist() {
        return assetlist;
    }

    public void setAssetlist(String assetlist) {
        this.assetlist = assetlist;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
