/*
 * Process-wide holder of the current user's session values. It holds the user id; the selected
 * channel's id, title, description, image and stream URL; subscription, package, VOD content and
 * subcategory ids; and package flags. Every value is a string, the flags included, and stays null
 * until set. getInstance lazily creates one shared object, so screens that store values through it
 * and screens that read them later see the same fields.
 */
package com.ms.classes;

/**
 * The implicit public constructor still allows separate instances; only getInstance gives the
 * shared one.
 */
public class UserData
{
	private String userId;
	private String channelId;
	private String channelTitle;
	private String channelDesc;
	private String subscriptionId;
	private String channelStramUrl;
	private String contentIdVOD;
	private String subCategoryId;
	private String channelImage;
	private String packageId;
	/**
	 * These flags are held as text rather than booleans, unlike Package, which uses Boolean.
	 */
	private String subscribed;
	private String isBasic;
	private String containsChannels;
	private String containVODS;
	private String isFree;
	
	public String getSubscriptionId() {
		return subscriptionId;
	}
	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	
	public String getChannelStramUrl() {
		return channelStramUrl;
	}
	public void setChannelStramUrl(String channelStramUrl) {
		this.channelStramUrl = channelStramUrl;
	}
	
	public String getContentIdVOD() {
		return contentIdVOD;
	}
	public void setContentIdVOD(String contentIdVOD) {
		this.contentIdVOD = contentIdVOD;
	}
	
	public String getSubCategoryId() {
		return subCategoryId;
	}
	public void setSubCategoryId(String subCategoryId) {
		this.subCategoryId = subCategoryId;
	}
	
	public String getChannelTitle() {
		return channelTitle;
	}
	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}
	
	public String getChannelDesc() {
		return channelDesc;
	}
	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}
	
	public String getChannelImage() {
		return channelImage;
	}
	public void setChannelImage(String channelImage) {
		this.channelImage = channelImage;
	}
	
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	
	public String getSubscribed() {
		return subscribed;
	}
	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}
	
	public String getIsBasic() {
		return isBasic;
	}
	public void setIsBasic(String isBasic) {
		this.isBasic = isBasic;
	}
	
	public String getContainsChannels() {
		return containsChannels;
	}
	public void setContainsChannels(String containsChannels) {
		this.containsChannels = containsChannels;
	}
	
	public String getContainVODS() {
		return containVODS;
	}
	public void setContainVODS(String containVODS) {
		this.containVODS = containVODS;
	}
	public String getIsFree() {
		return isFree;
	}
	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}
	/**
	 * Created by the first getInstance call and kept while the class stays loaded. Nothing here
	 * resets it, so values remain until overwritten.
	 */
	private static UserData myObj;
	   /**
	    * Returns the shared instance, creating it on first use.
	    */
	   public static UserData getInstance(){
	      if(myObj == null){
	    	  myObj = new UserData(); 
	      }
	      return myObj;
	   }
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
