/*
 * Describes the backend's REST calls for Retrofit, which generates the implementation. Stored
 * records all go through one "data" path. POST with a JSON body creates or updates a record, and
 * GET filters by app_id, table_name and usually user_id and returns a JSON array. DELETE removes a
 * record by id. The AI coach takes form fields, while file upload and image analysis send
 * multipart parts. Every call is a suspend function that returns Response, so an HTTP error status
 * comes back as a non-successful Response instead of an exception, while network failures still
 * throw.
 */
package com.renrelia.sportify.data.api

import com.renrelia.sportify.data.model.AiTextResponse
import com.renrelia.sportify.data.model.ChatConversation
import com.renrelia.sportify.data.model.CreateChatConversationRequest
import com.renrelia.sportify.data.model.CreateMediaAnalysisRequest
import com.renrelia.sportify.data.model.CreateReminderRequest
import com.renrelia.sportify.data.model.CreateSavedTrainingRequest
import com.renrelia.sportify.data.model.CreateUserProfileRequest
import com.renrelia.sportify.data.model.CreateUserRequest
import com.renrelia.sportify.data.model.DeleteResponse
import com.renrelia.sportify.data.model.ImageAnalysisResponse
import com.renrelia.sportify.data.model.LoginRequest
import com.renrelia.sportify.data.model.MediaAnalysis
import com.renrelia.sportify.data.model.Reminder
import com.renrelia.sportify.data.model.SavedTraining
import com.renrelia.sportify.data.model.Sport
import com.renrelia.sportify.data.model.TrainingPlan
import com.renrelia.sportify.data.model.UploadResponse
import com.renrelia.sportify.data.model.User
import com.renrelia.sportify.data.model.UserProfile
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Methods that share the "data" path differ only by the table_name value and the type Gson parses
 * into. A table name that does not match the method can give empty fields or a parse error. Single
 * records such as a profile still come back as a list, so callers must handle an empty list. In
 * getTrainingPlans, Retrofit leaves a null sportId out of the URL, which gives plans for every
 * sport. Multipart text parts take a RequestBody so they are sent as raw text instead of through
 * the Gson converter, which would quote a plain String.
 */
interface ApiService {
    
    // ============================================
    // Authentication Endpoints
    // ============================================
    
    // User Login/Register
    @POST("data/login")
    suspend fun loginUser(
        @Body request: LoginRequest
    ): Response<User>
    
    // ============================================
    // User Data Endpoints
    // ============================================
    
    // Create User
    @POST("data")
    suspend fun createUser(
        @Body request: CreateUserRequest
    ): Response<User>
    
    // Delete User Account
    @DELETE("data")
    suspend fun deleteUser(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("id") userId: String
    ): Response<DeleteResponse>


    // ============================================
    // Data Endpoints
    // ============================================
    
    // Create/Update User Profile
    @POST("data")
    suspend fun createOrUpdateUserProfile(
        @Body request: CreateUserProfileRequest
    ): Response<UserProfile>
    
    // Get User Profile (returns array)
    @GET("data")
    suspend fun getUserProfile(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("user_id") userId: String
    ): Response<List<UserProfile>>
    
    // Create/Update Reminder
    @POST("data")
    suspend fun createOrUpdateReminder(
        @Body request: CreateReminderRequest
    ): Response<Reminder>
    
    // Get Reminders (returns array)
    @GET("data")
    suspend fun getReminders(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("user_id") userId: String
    ): Response<List<Reminder>>
    
    // Save Training
    @POST("data")
    suspend fun saveTraining(
        @Body request: CreateSavedTrainingRequest
    ): Response<SavedTraining>
    
    // Get Saved Trainings (returns array)
    @GET("data")
    suspend fun getSavedTrainings(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("user_id") userId: String
    ): Response<List<SavedTraining>>
    
    // Create/Update Chat Conversation
    @POST("data")
    suspend fun createOrUpdateChatConversation(
        @Body request: CreateChatConversationRequest
    ): Response<ChatConversation>
    
    // Get Chat Conversations (returns array)
    @GET("data")
    suspend fun getChatConversations(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("user_id") userId: String
    ): Response<List<ChatConversation>>
    
    // Create Media Analysis
    @POST("data")
    suspend fun createMediaAnalysis(
        @Body request: CreateMediaAnalysisRequest
    ): Response<MediaAnalysis>
    
    // Get Media Analyses (returns array)
    @GET("data")
    suspend fun getMediaAnalyses(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("user_id") userId: String
    ): Response<List<MediaAnalysis>>
    
    // ============================================
    // AI Coach Endpoints
    // ============================================
    
    // Ask AI Coach (Text)
    @FormUrlEncoded
    @POST("aiapi/answertext")
    suspend fun askAiCoach(
        @Field("app_id") appId: String,
        @Field("query") query: String,
    ): Response<AiTextResponse>
    
    // Upload File
    @Multipart
    @POST("data/upload")
    suspend fun uploadFile(
        @Part("app_id") appId: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadResponse>
    
    // Analyze Image (Vision)
    @Multipart
    @POST("aiapi/answerimage")
    suspend fun analyzeImage(
        @Part("app_id") appId: RequestBody,
        @Part image: MultipartBody.Part
    ): Response<ImageAnalysisResponse>
    
    // ============================================
    // Sports & Training Plans
    // ============================================
    
    // Get All Sports
    @GET("data")
    suspend fun getSports(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String
    ): Response<List<Sport>>
    
    // Get Training Plans (by sport)
    @GET("data")
    suspend fun getTrainingPlans(
        @Query("app_id") appId: String,
        @Query("table_name") tableName: String,
        @Query("sport_id") sportId: String? = null
    ): Response<List<TrainingPlan>>
}
