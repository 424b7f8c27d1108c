/*
 * JSON body for a failed AJAX call, holding a status code and a message. For example,
 * BaseAjaxAction gives status 503 with the exception text for an IllegalStateException.
 */
package ins.framework.web;

/**
 * AJAX 请求的返回结果
 */
public class AjaxResult {

    private int status;

    private String statusText;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
