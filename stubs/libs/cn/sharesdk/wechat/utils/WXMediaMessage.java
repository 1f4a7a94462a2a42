// Stands in for cn.sharesdk.wechat.utils.WXMediaMessage (ShareSDK, not served): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
