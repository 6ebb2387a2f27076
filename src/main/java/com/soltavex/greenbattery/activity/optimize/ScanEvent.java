package com.soltavex.greenbattery.activity.optimize;

/**
 * One step of the optimize flow, posted on EventBus: the text shown (or matched) and the step type.
 */
public class ScanEvent {
    private String content;
    private String type;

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

    /**
     * Not kept: no subscriber reads it (OneKeyOptimizeActivity keeps its own flag).
     */
    public void setRecentlyOptimized(boolean recentlyOptimized) {
    }
}
