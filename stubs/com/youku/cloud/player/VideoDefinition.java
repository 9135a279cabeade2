package com.youku.cloud.player;

/**
 * Stand-in for the Youku player SDK's VideoDefinition (not served): the preferred quality.
 */
public enum VideoDefinition {
    VIDEO_STANDARD, VIDEO_HD
}
