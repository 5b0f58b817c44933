package com.valvarex.rentparkuser.model;

/**
 * One user review of a host or provider.
 */
public class ReviewForHost {

    private int bookingUserReviewId, userId, ratings;
    private String userName, userPicture, review, createdAt;

    public void setBookingUserReviewId(int bookingUserReviewId) {
        this.bookingUserReviewId = bookingUserReviewId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
