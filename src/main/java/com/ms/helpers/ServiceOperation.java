/*
 * Selects which request a service thread builds and which callback it reports to.
 */
package com.ms.helpers;

public enum ServiceOperation {
    ValidateDevice,
    LinkPlayerWithSubscription,
    GetDeviceMaxIdleTimes,
    UnLinkUserPlayer,
    AddReview,
    GetFavorite,
    AddToFavorite,
    ClearFavorites,
    RemoveFavorite,
    RateProduct,
    GetRating,
    GetComingSoon,
    HelpUrl
}
