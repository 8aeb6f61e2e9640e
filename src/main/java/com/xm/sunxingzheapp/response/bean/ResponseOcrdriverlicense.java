/*
 * Bean for the result of reading the second page of a driving licence. The archive number's text
 * is reached through getSecond().get(i).getFile_number().getContent(), and any step of that chain
 * is null when the response left it out.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

/**
 * 驾驶证副页识别结果: second holds the recognised second pages.
 */
public class ResponseOcrdriverlicense {

    /**
     * Null until set; an empty list means no page was recognised.
     */
    private List<SecondBean> second;

    public List<SecondBean> getSecond() {
        return second;
    }

    public void setSecond(List<SecondBean> second) {
        this.second = second;
    }

    /**
     * One recognised page.
     */
    public static class SecondBean {
        private FileNumberBean file_number; //档案编号

        public FileNumberBean getFile_number() {
            return file_number;
        }

        public void setFile_number(FileNumberBean file_number) {
            this.file_number = file_number;
        }
    }

    /**
     * A recognised field.
     */
    public static class FileNumberBean {
        /**
         * The recognised text itself.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
