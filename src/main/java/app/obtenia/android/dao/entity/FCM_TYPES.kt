/*
 * Names the notification kinds; ordinals follow declaration order, so inserting or reordering
 * entries changes them.
 */
package app.obtenia.android.dao.entity

enum class FCM_TYPES {
    FCM_TYPE_INVITE_MUSIC,
    FCM_TYPE_RELATION_REQUEST,
    FCM_TYPE_EVENT_LIST,
    FCM_TYPE_LOVELY_MAIL,
    FCM_TYPE_ADD_PARTNER,
    FCM_TYPE_GALLERY,
    FCM_TYPE_REACTION,
    FCM_TYPE_MAIL_LIST,
    FCM_TYPE_APPOINTMENT,
    FCM_TYPE_COMPLETE_PROFILE,
    FCM_TYPE_MUSIC,
}
