#!/usr/bin/env python3
"""Writes src/main/assets/test.zip: one entry, test.db, with the sample facts."""
import os, sqlite3, tempfile, zipfile

CATS = {
    1: ("Human Behavior", [
        "People tend to copy the posture and gestures of someone they like without noticing.",
        "Most people overrate their own driving skill compared with the average driver.",
        "A task left unfinished is often easier to recall than one that was completed.",
        "Being watched by others can make simple tasks go faster and hard tasks go slower.",
        "People are more likely to help when they are the only witness than when a crowd is present.",
    ]),
    2: ("Memory and Learning", [
        "Spreading study sessions over several days helps memory more than one long session.",
        "Testing yourself on material strengthens memory better than simply rereading it.",
        "Items at the start and the end of a list are usually remembered best.",
        "Sleep after learning helps the brain keep new memories.",
        "Recalling a memory can change it, so vivid memories are not always accurate.",
    ]),
    3: ("Emotions", [
        "Putting a feeling into words can lower its intensity.",
        "Smiling, even on purpose, may slightly lift your mood.",
        "People often predict that good or bad events will affect them for longer than they do.",
        "Music that gives you chills can trigger the same reward system as good food.",
        "Writing down what you are grateful for can make people feel more content.",
    ]),
    4: ("Sleep and Dreams", [
        "Most vivid dreams happen during REM sleep, when the eyes move quickly.",
        "Many people forget a dream within minutes of waking up.",
        "Staying awake for a whole day can slow reactions about as much as drinking alcohol.",
        "Teenagers naturally tend to fall asleep and wake up later than adults.",
        "In a lucid dream the dreamer knows that they are dreaming.",
    ]),
}


def main():
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    out = os.path.join(root, "src", "main", "assets", "test.zip")
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "test.db")
        db = sqlite3.connect(path)
        db.executescript(
            "CREATE TABLE android_metadata (locale TEXT);"
            "INSERT INTO android_metadata VALUES ('en_US');"
            "CREATE TABLE FACT_TYPE (CATEGORY_ID INTEGER, CATEGORY_NAME TEXT,"
            " TYPE_ID TEXT, TYPE_NAME TEXT, LANG TEXT);"
            "CREATE TABLE FACT_DETAILS (ID INTEGER PRIMARY KEY, CATEGORY_ID INTEGER,"
            " TITLE TEXT, DESCRIPTION TEXT, FAVOURITE TEXT, READ TEXT, NOTES TEXT);"
            "PRAGMA user_version = 1;")
        fid = 0
        for cid, (name, facts) in CATS.items():
            db.execute("INSERT INTO FACT_TYPE VALUES (?,?,?,?,?)", (cid, name, "1", "Fact", "en"))
            for text in facts:
                fid += 1
                db.execute("INSERT INTO FACT_DETAILS VALUES (?,?,?,?,?,?,?)",
                           (fid, cid, name, text, "0", "0", ""))
        db.commit()
        db.close()
        with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
            z.write(path, "test.db")
    print("wrote", out)


if __name__ == "__main__":
    main()
