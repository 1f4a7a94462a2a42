// Stands in for cn.sharesdk.wechat.utils.WXAppExtendObject (ShareSDK, not served): app data in a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
