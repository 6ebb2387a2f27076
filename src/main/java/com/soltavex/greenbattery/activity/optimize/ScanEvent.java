package com.soltavex.greenbattery.activity.optimize;

/**
 * One step of the optimize flow, posted on EventBus: the text shown (or matched) and the step type.
 */
public class ScanEvent {
    private String content;
    private String type;
    private boolean recentlyOptimized;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRecentlyOptimized(boolean recentlyOptimized) {
        this.recentlyOptimized = recentlyOptimized;
    }
}
