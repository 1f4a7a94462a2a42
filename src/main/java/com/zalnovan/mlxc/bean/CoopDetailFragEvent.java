/*
 * Carries a file URL, a current index, two HTML strings, an array of HTML strings and a list of
 * park company entries, each value set after construction through a setter.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopDetailFragEvent {
    private String file_url;
    private int currentIndex;
    private String html;
    private String html2;
    private String[] htmlArray;
    private List<CoopGardenDetailBean.DataBean.IndustryParkCompayBean> industryparkCompay;

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getHtml2() {
        return html2;
    }

    public void setHtml2(String html2) {
        this.html2 = html2;
    }

    public String[] getHtmlArray() {
        return htmlArray;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to that array show
     * through getHtmlArray.
     */
    public void setHtmlArray(String[] htmlArray) {
        this.htmlArray = htmlArray;
    }

    public List<CoopGardenDetailBean.DataBean.IndustryParkCompayBean> getIndustryparkCompay() {
        return industryparkCompay;
    }

    /**
     * The list reference is kept the same way, not copied.
     */
    public void setIndustryparkCompay(List<CoopGardenDetailBean.DataBean.IndustryParkCompayBean> industryparkCompay) {
        this.industryparkCompay = industryparkCompay;
    }
}
