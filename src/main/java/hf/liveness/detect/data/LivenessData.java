/*
 * Holds one liveness request: a session serial number, the image data as a string and an optional
 * remark, with plain getters and setters.
 */
package hf.liveness.detect.data;

import hf.liveness.detect.util.StringUtils;

public class LivenessData {
    
    /** 当前标识的流水号. */
    private String sessionId;
    
    /** 要识别的图像数据. */
    private String imageData;
    
    /** 备注. */
    private String remark;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getRemark() {
        // Returns "" whenever StringUtils.isBlank(remark) holds and otherwise the stored remark
        // unchanged.
        return StringUtils.isBlank(remark)?"":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
