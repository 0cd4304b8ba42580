/*
 * Realm model for one downloaded lesson. Each row is keyed by lessonId and stores the curriculum,
 * the download URL, path, id, type and size, the start and end times, the state, and the video
 * length. The public accessors go through the realmGet$/realmSet$ methods of
 * LessonRealmRealmProxyInterface rather than the fields. Realm's generated proxy subclass
 * overrides those methods, so the same calls work on managed and unmanaged instances. copy() uses
 * those accessors to build a new unmanaged object.
 */
package com.syvatro.live.domain.realm.download;

import io.realm.LessonRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class LessonRealm extends RealmObject implements LessonRealmRealmProxyInterface {

	private String curriculumCover;
	private String curriculumId;
	private String curriculumName;
	private int definition;
	private int downloadId;
	private String downloadPath;
	private int downloadType;
	private String downloadUrl;
	private long endTime;
	private long fileSize;
	/**
	 * Primary key: Realm allows only one row for each lessonId value.
	 */
	@PrimaryKey
	private String lessonId;
	private int lessonIndex;
	private String lessonName;
	private long startTime;
	private int state;
	private String teacherName;
	private int videoTime;

	/**
	 * A plain new LessonRealm() is not a RealmObjectProxy, so the branch is skipped and the object
	 * stays unmanaged until it is handed to Realm.
	 */
	public LessonRealm() {
		// Managed proxies need their Realm context attached on creation
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public LessonRealm copy(){
		// Copies all seventeen fields through the getters, so copying a managed instance reads its
		// stored values. The copy is a plain new object and keeps the same lessonId primary key. A
		// field added to the class needs a matching line here, or the copy leaves it at its
		// default.
		LessonRealm re = new LessonRealm();
		re.setCurriculumCover(getCurriculumCover());
		re.setCurriculumId(getCurriculumId());
		re.setCurriculumName(getCurriculumName());
		re.setDownloadId(getDownloadId());
		re.setDownloadPath(getDownloadPath());
		re.setDownloadUrl(getDownloadUrl());
		re.setLessonId(getLessonId());
		re.setLessonName(getLessonName());
		re.setState(getState());
		re.setVideoTime(getVideoTime());
		re.setStartTime(getStartTime());
		re.setEndTime(getEndTime());
		re.setTeacherName(getTeacherName());
		re.setLessonIndex(getLessonIndex());
		re.setDefinition(getDefinition());
		re.setFileSize(getFileSize());
		re.setDownloadType(getDownloadType());
		return re;
	}

    /**
     * Getters and setters delegate to realmGet$/realmSet$ instead of touching fields, because on a
     * managed proxy the fields themselves are not kept up to date.
     */
    public String getCurriculumCover() {
        return realmGet$curriculumCover();
    }

    public String getCurriculumId() {
        return realmGet$curriculumId();
    }

    public String getCurriculumName() {
        return realmGet$curriculumName();
    }

    public int getDefinition() {
        return realmGet$definition();
    }

    public int getDownloadId() {
        return realmGet$downloadId();
    }

	public String getDownloadPath() {
		return realmGet$downloadPath();
	}

    public int getDownloadType() {
        return realmGet$downloadType();
    }

    public String getDownloadUrl() {
        return realmGet$downloadUrl();
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public long getFileSize() {
        return realmGet$fileSize();
    }

	public String getLessonId() {
		return realmGet$lessonId();
	}

    public int getLessonIndex() {
        return realmGet$lessonIndex();
    }

    public String getLessonName() {
        return realmGet$lessonName();
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public int getState() {
        return realmGet$state();
    }

    public String getTeacherName() {
        return realmGet$teacherName();
    }

    public String getTitleString() {
        // Uses lessonIndex for the number; index 2 with name "Review" gives "第2次课 Review", and a
        // null name appears as "null".
        return "第" + getLessonIndex() + "次课 " + getLessonName();
	}

    public int getVideoTime() {
        return realmGet$videoTime();
	}

	public boolean isZBOO(){
		// True only when downloadType equals 1; every other value, including the default 0, gives
		// false.
		return getDownloadType() == 1;
	}

    public void setCurriculumCover(String curriculumCover) {
        realmSet$curriculumCover(curriculumCover);
    }

    public void setCurriculumId(String curriculumId) {
        realmSet$curriculumId(curriculumId);
    }

    public void setCurriculumName(String curriculumName) {
        realmSet$curriculumName(curriculumName);
    }

    public void setDefinition(int definition) {
        realmSet$definition(definition);
    }

    public void setDownloadId(int downloadId) {
        realmSet$downloadId(downloadId);
    }

    public void setDownloadPath(String downloadPath) {
        realmSet$downloadPath(downloadPath);
    }

    public void setDownloadType(int downloadType) {
        realmSet$downloadType(downloadType);
    }

    public void setDownloadUrl(String downloadUrl) {
        realmSet$downloadUrl(downloadUrl);
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public void setFileSize(long fileSize) {
        realmSet$fileSize(fileSize);
    }

    public void setLessonId(String lessonId) {
        realmSet$lessonId(lessonId);
	}

    public void setLessonIndex(int lessonIndex) {
        realmSet$lessonIndex(lessonIndex);
    }

    public void setLessonName(String lessonName) {
        realmSet$lessonName(lessonName);
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public void setTeacherName(String teacherName) {
        realmSet$teacherName(teacherName);
    }

    public void setVideoTime(int videoTime) {
        realmSet$videoTime(videoTime);
	}

	/**
	 * On an unmanaged instance these accessors read the plain fields directly; a generated proxy
	 * overrides them to read from the database.
	 */
	@Override
	public String realmGet$curriculumCover() {
		return curriculumCover;
	}

	@Override
	public String realmGet$curriculumId() {
		return curriculumId;
	}

	@Override
	public String realmGet$curriculumName() {
		return curriculumName;
	}

	@Override
	public int realmGet$definition() {
		return definition;
	}

	@Override
	public int realmGet$downloadId() {
		return downloadId;
	}

	@Override
	public String realmGet$downloadPath() {
		return downloadPath;
	}

	@Override
	public int realmGet$downloadType() {
		return downloadType;
	}

	@Override
	public String realmGet$downloadUrl() {
		return downloadUrl;
	}

	@Override
	public long realmGet$endTime() {
		return endTime;
	}

	@Override
	public long realmGet$fileSize() {
		return fileSize;
	}

	@Override
	public String realmGet$lessonId() {
		return lessonId;
	}

	@Override
	public int realmGet$lessonIndex() {
		return lessonIndex;
	}

	@Override
	public String realmGet$lessonName() {
		return lessonName;
	}

	@Override
	public long realmGet$startTime() {
		return startTime;
	}

	@Override
	public int realmGet$state() {
		return state;
	}

	@Override
	public String realmGet$teacherName() {
		return teacherName;
	}

	@Override
	public int realmGet$videoTime() {
		return videoTime;
	}

	/**
	 * On an unmanaged instance these setters assign the plain fields; on a proxy, Realm's override
	 * writes the database instead.
	 */
	@Override
	public void realmSet$curriculumCover(String curriculumCover) {
		this.curriculumCover = curriculumCover;
	}

	@Override
	public void realmSet$curriculumId(String curriculumId) {
		this.curriculumId = curriculumId;
	}

	@Override
	public void realmSet$curriculumName(String curriculumName) {
		this.curriculumName = curriculumName;
	}

	@Override
	public void realmSet$definition(int definition) {
		this.definition = definition;
	}

	@Override
	public void realmSet$downloadId(int downloadId) {
		this.downloadId = downloadId;
	}

	@Override
	public void realmSet$downloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	@Override
	public void realmSet$downloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	@Override
	public void realmSet$downloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void realmSet$endTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public void realmSet$fileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public void realmSet$lessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	@Override
	public void realmSet$lessonIndex(int lessonIndex) {
		this.lessonIndex = lessonIndex;
	}

	@Override
	public void realmSet$lessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	@Override
	public void realmSet$startTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public void realmSet$state(int state) {
		this.state = state;
	}

	@Override
	public void realmSet$teacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	@Override
	public void realmSet$videoTime(int videoTime) {
		this.videoTime = videoTime;
	}
}
