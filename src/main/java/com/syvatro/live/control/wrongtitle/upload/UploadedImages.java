package com.syvatro.live.control.wrongtitle.upload;

import android.graphics.BitmapFactory;

import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.domain.wrongtitle.TitleImageInfo;

import java.util.ArrayList;

/**
 * The stored photos as the wrong-question upload names them: url and size in pixels, read from the
 * local file (0 when it can't be read).
 */
class UploadedImages {

    static ArrayList<TitleImageInfo> titleImages(ArrayList<OssHelper.OssResultInfo> resultInfos) {
        ArrayList<TitleImageInfo> images = new ArrayList<>();
        for (OssHelper.OssResultInfo info : resultInfos) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(info.getFilePath(), bounds);
            images.add(new TitleImageInfo(info.getUrl(), Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0)));
        }
        return images;
    }
}
