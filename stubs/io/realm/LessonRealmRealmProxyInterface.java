// Replaces io.realm.LessonRealmRealmProxyInterface, which Realm's annotation processor generates:
// the accessors LessonRealm implements.
package io.realm;

public interface LessonRealmRealmProxyInterface {
    String realmGet$curriculumCover();
    String realmGet$curriculumId();
    String realmGet$curriculumName();
    int realmGet$definition();
    int realmGet$downloadId();
    String realmGet$downloadPath();
    int realmGet$downloadType();
    String realmGet$downloadUrl();
    long realmGet$endTime();
    long realmGet$fileSize();
    String realmGet$lessonId();
    int realmGet$lessonIndex();
    String realmGet$lessonName();
    long realmGet$startTime();
    int realmGet$state();
    String realmGet$teacherName();
    int realmGet$videoTime();
    void realmSet$curriculumCover(String curriculumCover);
    void realmSet$curriculumId(String curriculumId);
    void realmSet$curriculumName(String curriculumName);
    void realmSet$definition(int definition);
    void realmSet$downloadId(int downloadId);
    void realmSet$downloadPath(String downloadPath);
    void realmSet$downloadType(int downloadType);
    void realmSet$downloadUrl(String downloadUrl);
    void realmSet$endTime(long endTime);
    void realmSet$fileSize(long fileSize);
    void realmSet$lessonId(String lessonId);
    void realmSet$lessonIndex(int lessonIndex);
    void realmSet$lessonName(String lessonName);
    void realmSet$startTime(long startTime);
    void realmSet$state(int state);
    void realmSet$teacherName(String teacherName);
    void realmSet$videoTime(int videoTime);
}
