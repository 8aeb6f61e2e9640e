/*
 * Contract for an authorisation screen. It combines flags for what to show and how the check runs,
 * a submit action, and an attachment upload with a status callback. It also has getters for int
 * image values, for rejection reasons one to four and for accepted-image URLs one to four.
 */
package com.xm.sunxingzheapp.myinterface;

public interface AuthorizeInterFaceAble {

    boolean isShowCheckedImgInfo();

    void submitData();

    boolean isAuthorizeByLocat();

    void setViewText();

    boolean isAuthorizeByrchiveNo();

    String upAttachmentsImg();

    void upAttachmentsStatus(boolean isUpload);


    /**
     * 成功图片1
     */
    int getPassIMG1();

    /**
     * 图片1
     */
    int getIMG1();


    /**
     * 图片2
     */
    int getIMG2();


    /**
     * 成功图片2
     */
    int getPassIMG2();

    /**
     * 未通过原因1
     */
    String getNoPassIMGReason1();

    /**
     * 未通过原因2
     */
    String getNoPassIMGReason2();

    /**
     * 未通过原因3
     */
    String getNoPassIMGReason3();

    /**
     * 未通过原因4
     */
    String getNoPassIMGReason4();

    public String getPassIMGUrl1();

    public String getPassIMGUrl2();

    public String getPassIMGUrl3();

    public String getPassIMGUrl4();


}
