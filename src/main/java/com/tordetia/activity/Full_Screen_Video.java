/*
 * A VideoView that sizes itself to keep the aspect ratio of the frame size stored through
 * setWidth_video and setHeight_video; TwoVideoActivity stores that size from the MediaPlayer in
 * onPrepared. Until both values are positive, onMeasure takes the size the parent offers as it is.
 */
package com.tordetia.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Full_Screen_Video extends VideoView {

        public int videoHeight;
        public int videoWidth;

        public Full_Screen_Video(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public void setWidth_video(int width){
            this.videoWidth = width;
        }
        public void setHeight_video(int height){
            this.videoHeight = height;
        }
        public int getWidth_video(){
            return this.videoWidth;
        }
        public int getHeight_video(){
            return this.videoHeight;
        }
        // Keeps the video's aspect ratio inside the space the parent offers
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);

            if (videoWidth > 0 && videoHeight > 0) {
                // Comparing cross products avoids dividing: a 1920x1080 video offered 1000x1000
                // gives 1920*1000 > 1000*1080, so the height becomes 1000*1080/1920 = 562 and the
                // width stays 1000.
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }
