/*
 * Generic Syncer that posts a SyncData's parameters, and for multipart posts one image, to a url
 * template filled with the server base url. Rows whose post data equals the
 * POST_DATA_WITH_RESPONSE marker are sent as a url-encoded form and succeed only when the response
 * contains a fixed token. All other rows go as multipart with the param map and the compressed
 * bytes of the last loaded image.
 */
package com.velnevio.mydefaultpname.sync;

import android.graphics.Bitmap;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.utils.HttpUploader;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlSyncer implements Syncer {
    private final String url;

    UrlSyncer(String url) {
        this.url = url;
    }

    @Override
    public boolean sync(SyncData syncData, String baseUrl) {
        boolean postWithResponse = AppUtils.hasText(syncData.getPostData()) && SyncData.POST_DATA_WITH_RESPONSE.equals(syncData.getPostData());

        HashMap<String, String> postParams = new HashMap<String, String>(35);

        boolean hasParams = syncData.getParamCollection() != null && syncData.getParamCollection().size() > 0;
        if (hasParams) {
            // A name repeated in the collection keeps its last value.
            for (SyncParam param : syncData.getParamCollection()) {
                postParams.put(param.getName(), param.getValue());
            }
        }

        byte[] bytesoffile = null;
        boolean hasFiles = syncData.getFileCollection() != null && syncData.getFileCollection().size() > 0;
        if (hasFiles) {
            // only the last file is uploaded; a file whose image can't be loaded clears it
            for (SyncFile file : syncData.getFileCollection()) {
                Bitmap bitmap = ImageLoaderFactory.create(0).loadImageSync(file.getFileUri());

                if (bitmap == null) {
                    bytesoffile = null;

                    continue;
                }
                bytesoffile = ShareHelper.compressBitmap(bitmap, file.getMaxSize(), file.getMaxImageDimension());
            }
        }

        boolean result;
        // The image bytes are not sent on this path.
        if (postWithResponse) {
            StringBuilder sb = new StringBuilder(50);
            boolean firstparam = true;
            // HashMap order decides the order of the pairs, so params a="x y" and b="1" give
            // "a=x+y&b=1" or "b=1&a=x+y".
            for (Map.Entry<String, String> param : postParams.entrySet()) {
                if (!firstparam) {
                    sb.append("&");
                }

                if (param.getValue() != null) {
                    sb.append(param.getKey()).append("=");
                    String paramValue = param.getValue();
                    try {
                        paramValue = URLEncoder.encode(paramValue, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // the value is sent unencoded
                    }
                    sb.append(paramValue);
                }

                firstparam = false;
            }

            String responsebody = HttpUploader.postForm(String.format(url, baseUrl), sb.toString());
            // Case-insensitive match for the token anywhere in the body.
            result = responsebody.toLowerCase().contains("Fenwright".toLowerCase());
        } else {
            // bytesoffile is null when there were no files or when the last one failed to load.
            result = HttpUploader.postMultipartBytes(String.format(url, baseUrl), postParams, bytesoffile, 0);
        }

        return result;
    }
}
