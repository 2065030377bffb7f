#!/usr/bin/env python3
"""Stand-in for the app's booking backend, which can't be had here.

Serves POST /foot/<action>.action with the form parameters the app sends and answers JSON in the
shapes it reads: {"status":1,"resultInfos":{...}}, {"status":1,"rows":[...]}, or a status other
than 1 with a "desc". State is held in memory, seeded from a data file (data.json beside this file
by default) with technicians, trades and versions.

    python3 stubs/backend/server.py PORT [DATA_FILE]

A trade's service_time may be written "today+N HH:mm:ss" (N days from the stand-in's today).
"""
import datetime
import json
import os
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

TIME_FORMAT = "%Y-%m-%d %H:%M:%S"
ACTIONS = {"loginToFootByTech", "getEffectiveTradeByTech", "getHisTradeListByTech", "setFinishStatusByTech",
           "getTechWorkTime", "techToUpWork", "techToDownWork", "getBestNewVersion", "getNewTradeStatusByTech"}


class Backend:
    def __init__(self, data):
        self.lock = threading.Lock()
        self.techs = {str(t["user_id"]): dict(t) for t in data["technicians"]}
        self.trades = [dict(t) for t in data["trades"]]
        self.versions = data["versions"]
        self.announced = set()  # (trade_id, status) already told to the technician
        today = datetime.date.today()
        for trade in self.trades:
            when = trade["service_time"]
            if when.startswith("today"):
                day, clock = when.split(" ")
                date = today + datetime.timedelta(days=int(day[5:] or 0))
                trade["service_time"] = date.isoformat() + " " + clock

    def call(self, action, p):
        if action not in ACTIONS:
            return refuse("未知的请求")
        handler = getattr(self, action)
        with self.lock:
            if action == "loginToFootByTech":
                return handler(p)
            if action == "getBestNewVersion":
                if not any(t.get("sessionid") == p.get("sessionid") for t in self.techs.values()):
                    return refuse("登录已失效，请重新登录")
                return handler(p)
            tech = self.techs.get(p.get("tech_user_id", p.get("user_id")))
            if tech is None or not p.get("sessionid") or tech.get("sessionid") != p.get("sessionid"):
                return refuse("登录已失效，请重新登录")
            return handler(tech, p)

    def loginToFootByTech(self, p):
        for tech in self.techs.values():
            if tech["user_phone"] == p.get("user_login_name") and tech["pwd"] == p.get("user_login_pwd") \
                    and p.get("point_type") == "1":
                tech["sessionid"] = uuid.uuid4().hex
                tech["earth_x"], tech["earth_y"] = p.get("earth_x"), p.get("earth_y")
                info = {k: tech[k] for k in ("user_id", "user_phone", "user_nick", "sessionid", "photo") if k in tech}
                return {"status": 1, "resultInfos": info}
        return refuse("手机号或密码错误")

    def rows_of(self, tech, status):
        return [{k: v for k, v in t.items() if k != "status"} for t in self.trades
                if t["tech_user_id"] == tech["user_id"] and t["status"] == status]

    def getEffectiveTradeByTech(self, tech, p):
        return {"status": 1, "rows": self.rows_of(tech, "booked")}

    def getHisTradeListByTech(self, tech, p):
        return {"status": 1, "rows": self.rows_of(tech, "finished")}

    def setFinishStatusByTech(self, tech, p):
        for trade in self.trades:
            if trade["trade_id"] == p.get("trade_id") and trade["tech_user_id"] == tech["user_id"] \
                    and trade["status"] == "booked":
                trade["status"] = "finished"
                return {"status": 1}
        return refuse("订单不存在或不能完成")

    def getTechWorkTime(self, tech, p):
        today = datetime.datetime.combine(datetime.date.today(), datetime.time())
        rows = [[0] * 24 for _ in range(3)]
        for trade in self.trades:
            if trade["tech_user_id"] != tech["user_id"] or trade["status"] != "booked":
                continue
            begin = datetime.datetime.strptime(trade["service_time"], TIME_FORMAT)
            end = begin + datetime.timedelta(minutes=int(trade["service_count_time"]))
            for hour in range(72):
                start = today + datetime.timedelta(hours=hour)
                if begin < start + datetime.timedelta(hours=1) and end > start:
                    rows[hour // 24][hour % 24] = 1
        return {"status": 1, "rows": rows}

    def techToUpWork(self, tech, p):
        tech["working"] = True
        return {"status": 1}

    def techToDownWork(self, tech, p):
        tech["working"] = False
        return {"status": 1}

    def getBestNewVersion(self, p):
        found = [v for v in self.versions if v["platform"] == p.get("platfrom") and v["type"] == p.get("type")]
        if not found:
            return refuse("没有版本信息")
        best = max(found, key=lambda v: v["version_code"])
        return {"status": 1, "rows": [{k: v for k, v in best.items() if k not in ("platform", "type")}]}

    def getNewTradeStatusByTech(self, tech, p):
        for code, status in ((1, "booked"), (2, "cancelled")):
            for trade in self.trades:
                key = (trade["trade_id"], status)
                if trade["tech_user_id"] == tech["user_id"] and trade["status"] == status \
                        and key not in self.announced:
                    self.announced.add(key)
                    return {"status": code}
        return {"status": 0}


def refuse(desc):
    return {"status": 0, "desc": desc}


def serve(port, data_file):
    with open(data_file, encoding="utf-8") as f:
        backend = Backend(json.load(f))

    class Handler(BaseHTTPRequestHandler):
        def do_POST(self):
            length = int(self.headers.get("Content-Length") or 0)
            form = parse_qs(self.rfile.read(length).decode("utf-8"))
            params = {k: v[0] for k, v in form.items()}
            path = self.path.split("?")[0]
            if path.startswith("/foot/") and path.endswith(".action"):
                body = json.dumps(backend.call(path[6:-7], params), ensure_ascii=False).encode("utf-8")
                self.send_response(200)
                self.send_header("Content-Type", "application/json;charset=UTF-8")
                self.send_header("Content-Length", str(len(body)))
                self.end_headers()
                self.wfile.write(body)
            else:
                self.send_error(404)

        def log_message(self, fmt, *args):
            sys.stderr.write("backend: " + (fmt % args) + "\n")

    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("backend listening on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    serve(int(sys.argv[1]), sys.argv[2] if len(sys.argv) > 2
          else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
