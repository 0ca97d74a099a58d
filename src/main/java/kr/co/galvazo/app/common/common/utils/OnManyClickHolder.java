package kr.co.galvazo.app.common.common.utils;

/**
 * 정해진 시간 안에 정해진 횟수만큼 누르면 알린다.
 */
public class OnManyClickHolder {

    public interface OnManyClickListener {
        void onManyClick(OnManyClickHolder holder);
    }

    private final int clickCount;
    private final long intervalMillis;
    private final OnManyClickListener listener;
    private final long[] clickMillis;
    private int count;

    /**
     * @param clickCount     횟수
     * @param intervalMillis 시간 (ms)
     */
    public OnManyClickHolder(int clickCount, long intervalMillis, OnManyClickListener listener) {
        this.clickCount = Math.max(1, clickCount);
        this.intervalMillis = intervalMillis;
        this.listener = listener;
        this.clickMillis = new long[this.clickCount];
    }

    /**
     * 누름 한 번. 마지막 clickCount 번이 intervalMillis 안이면 리스너를 부르고 처음부터 다시 센다.
     */
    public void IncreaseClick() {
        long now = System.currentTimeMillis();
        clickMillis[count % clickCount] = now;
        count++;
        if (count >= clickCount) {
            long oldest = clickMillis[count % clickCount];
            if (now - oldest <= intervalMillis) {
                count = 0;
                if (listener != null) {
                    listener.onManyClick(this);
                }
            }
        }
    }
}
