package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Shop group row being edited. The delay is held as the text of its input box, in minutes.
 */
public class ShopGroupView extends BaseObservable {
    private long no;
    private String name;
    private String orderDelaySeconds;
    private String color;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderDelaySeconds() {
        return orderDelaySeconds;
    }

    public void setOrderDelaySeconds(String orderDelaySeconds) {
        this.orderDelaySeconds = orderDelaySeconds;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
