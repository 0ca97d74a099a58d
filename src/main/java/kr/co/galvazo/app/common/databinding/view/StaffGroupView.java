package kr.co.galvazo.app.common.databinding.view;

import android.databinding.BaseObservable;

/**
 * Staff group row being edited. The expose delay is held as the text of its input box, in seconds.
 */
public class StaffGroupView extends BaseObservable {
    private long no;
    private String name;
    private String exposeDelaySeconds;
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

    public String getExposeDelaySeconds() {
        return exposeDelaySeconds;
    }

    public void setExposeDelaySeconds(String exposeDelaySeconds) {
        this.exposeDelaySeconds = exposeDelaySeconds;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
