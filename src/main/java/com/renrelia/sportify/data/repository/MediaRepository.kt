/*
 * Wraps the app's media endpoints on the injected ApiService: uploading a file, sending an image
 * for analysis, saving an analysis record and listing a user's records. The two file methods build
 * multipart bodies from a local File, while the record methods pass the shared app id and
 * media-analyses table name from Constants. Each call goes through safeApiCall, so callers get an
 * ApiResult back instead of the raw service response.
 */
package com.renrelia.sportify.data.repository

import android.util.Log
import com.renrelia.sportify.data.Constants
import com.renrelia.sportify.data.api.ApiService
import com.renrelia.sportify.data.model.AnalysisResults
import com.renrelia.sportify.data.model.CreateMediaAnalysisRequest
import com.renrelia.sportify.data.model.ImageAnalysisResponse
import com.renrelia.sportify.data.model.MediaAnalysis
import com.renrelia.sportify.data.model.MediaAnalysisData
import com.renrelia.sportify.data.model.UploadResponse
import com.renrelia.sportify.util.ApiResult
import com.renrelia.sportify.util.safeApiCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class MediaRepository(private val apiService: ApiService) {
    
    private val TAG = "MediaRepository"
    
    /**
     * Sends three multipart parts: the app id and user id as plain-text bodies, and the file
     * contents under the form field name "file" with its own name as the filename.
     */
    suspend fun uploadFile(userId: String, file: File): ApiResult<UploadResponse> {
        Log.d(TAG, "Uploading file for userId: $userId, fileName: ${file.name}")
        
        val appId = Constants.APP_ID.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        
        val userIdBody = userId.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        
        // The file's content is read from disk only when OkHttp writes the request, so the file
        // must still exist when the call sends. Every file is labelled multipart/form-data
        // whatever its real type.
        val requestFile = file.asRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        
        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            requestFile
        )
        
        return safeApiCall {
            apiService.uploadFile(appId, userIdBody, filePart)
        }
    }
    
    /**
     * Builds the same kind of multipart request as uploadFile, but without a user id part, and
     * puts the file under the field name "image".
     */
    suspend fun analyzeImage(file: File): ApiResult<ImageAnalysisResponse> {
        Log.d(TAG, "Analyzing image: ${file.name}")
        
        val appId = Constants.APP_ID.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        
        val requestFile = file.asRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        
        val imagePart = MultipartBody.Part.createFormData(
            "image",
            file.name,
            requestFile
        )
        
        return safeApiCall {
            apiService.analyzeImage(appId, imagePart)
        }
    }
    
    /**
     * Nests the user, sport, media URL and results inside a request that also names the app and
     * the media-analyses table. The table is fixed here, so callers cannot target another table.
     */
    suspend fun createMediaAnalysis(
        userId: String,
        sportId: String,
        mediaUrl: String,
        analysisResults: AnalysisResults
    ): ApiResult<MediaAnalysis> {
        Log.d(TAG, "Creating media analysis for userId: $userId")
        
        val request = CreateMediaAnalysisRequest(
            appId = Constants.APP_ID,
            tableName = Constants.TABLE_MEDIA_ANALYSES,
            data = MediaAnalysisData(
                userId = userId,
                sportId = sportId,
                mediaUrl = mediaUrl,
                analysisResults = analysisResults
            )
        )
        
        return safeApiCall {
            apiService.createMediaAnalysis(request)
        }
    }
    
    /**
     * The user id is passed along with the app id and table name, and the service call is expected
     * to narrow the result to that user's records.
     */
    suspend fun getMediaAnalyses(userId: String): ApiResult<List<MediaAnalysis>> {
        Log.d(TAG, "Fetching media analyses for userId: $userId")
        
        return safeApiCall {
            apiService.getMediaAnalyses(
                Constants.APP_ID,
                Constants.TABLE_MEDIA_ANALYSES,
                userId
            )
        }
    }
}
